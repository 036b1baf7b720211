/*
 * Checks an attribute interface by reflection and serves its values through a dynamic proxy.
 * Construction requires an interface extending Attribute, with no nested types, at most one field
 * (an int[] named ELEMENT_TYPES), and only no-arg methods returning a primitive, a String, or a
 * one-dimensional array of them. Each method name is mapped to its return type. addComponent then
 * parses string values into typed components per name, and every call on the proxy returns the
 * component stored under the called method's name.
 */
package oracle.j2ee.ws.metadata.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import oracle.j2ee.ws.metadata.tools.MetadataParseException;

public class AttributeImpl implements InvocationHandler {

    private Class						type;
    /**
     * Maps method name to declared return type; initialize(Method) fills it.
     */
    private HashMap 					types;
    /**
     * Stays null when the interface declares no ELEMENT_TYPES field, which isValidForElementType
     * treats as allowed everywhere.
     */
    private int[] 						elementTypes;
    private Object 						proxy;
    /**
     * Maps component name to its parsed value: a boxed primitive, a String or an array. Adding the
     * same name again replaces the value.
     */
    private HashMap 					components;
    
	/**
	 * Cached class lookups, resolved on first use.
	 */
	static Class attributeType;
	static Class stringType;

    public AttributeImpl(Class type) throws MetadataParseException {

	    types = new HashMap();
    	components = new HashMap();

		initialize(type);
    } 

    /**
     * type and proxy are assigned only after every check passes; any failure throws before then.
     */
    protected void initialize(Class type) throws MetadataParseException {

		if ( !type.isInterface() )
			throw new MetadataParseException( "The class '" + type + "' is not an interface." );

		Class[] superTypes = type.getInterfaces();

		// isAssignableFrom is also true for Attribute itself.
		Class attributeClass = (attributeType != null ? attributeType : (attributeType = classForName("oracle.j2ee.ws.metadata.Attribute")));
		if ( !attributeClass.isAssignableFrom( type ) )
			throw new MetadataParseException( "The interface '" + type + "' does not extend Attribute." );

		Field[] fields = type.getDeclaredFields();

		if ( fields.length > 1 || ( fields.length == 1 && !isValidElementTypeField( fields[0] ) ) )
			throw new MetadataParseException( "The interface '" + type + "' declares invalid field(s)." );

		if ( fields.length == 1 ) {
			try {
				// Interface fields are static, so Field.get ignores the object argument.
				elementTypes = (int[]) fields[0].get( type );
			}
			catch( IllegalAccessException ex ) {
				throw new MetadataParseException( "Unable to retrieve element types from " + type );
			}
		}
		
		if ( type.getDeclaredClasses().length > 0 )
			throw new MetadataParseException( "The interface '" + type + "' declares inner classes/interfaces." );
	
		Method[] methods = type.getDeclaredMethods();
		for ( int i = 0; i < methods.length; i++ )
			initialize( methods[i] );

		this.type = type;
		this.proxy = Proxy.newProxyInstance( type.getClassLoader(), new Class[] { type }, this );
    }

    protected void initialize(Method method) throws MetadataParseException {

		Class[] parameterTypes = method.getParameterTypes();

		if ( parameterTypes.length > 0 )
			throw new MetadataParseException( "The method '" + method + "' takes 1 or more parameters." );

		Class clazz = method.getReturnType();

		if ( !isValidReturnType( clazz ) )
			throw new MetadataParseException( "The method '" + method + "' has invalid return type '" + clazz + "'." );

		types.put( method.getName(), clazz );
    }

    /**
     * For example, int, String, int[] and String[] are accepted, while int[][], void, Integer and
     * Object are rejected.
     */
    protected boolean isValidReturnType(Class type) {

		if ( type.isArray() ) {
			type = type.getComponentType();

			if ( type.isArray() )
				return false;
		}

		if ( type == Void.TYPE )
			return false;
		else if ( type.isPrimitive() )
			return true;
		else if ( type == ( stringType != null ? stringType : (stringType = classForName("java.lang.String")) ) )
			return true;
		else
			return false;
    }

    protected boolean isValidElementTypeField(Field field) {
		
		if ( !field.getName().equals("ELEMENT_TYPES") )
			return false;

		Class type = field.getType();

		if ( !type.isArray() )
			return false;

		type = type.getComponentType();
		if ( type.isArray() )
			return false;

		if ( type != Integer.TYPE )
			return false;

		return true;
    }

    public Class getType() {
    	return this.type;
    }
    
    /**
     * Returns true when no list or an empty list was declared; otherwise it searches the list
     * linearly.
     */
    public boolean isValidForElementType(int elementType) {

		if ( elementTypes == null || elementTypes.length == 0 )
			return true;

		for ( int i = 0; i < elementTypes.length; i++ )
			if ( elementTypes[i] == elementType )
				return true;

		return false;
    }

    public Object getProxy() {
		return this.proxy;
    }

    /**
     * The name must be a declared method. A scalar component takes values[0] and rejects more than
     * one value, while an array component converts every value.
     */
    public void addComponent(String name, String[] values) throws MetadataParseException {

		Class clazz = (Class) types.get( name );

		if ( clazz == null )
			throw new MetadataParseException( "The component '" + name + "' is not valid for " + this.type );

		int length = values.length;

		if ( length > 1 && !clazz.isArray() )
			throw new MetadataParseException( "The component '" + name + "' is not an array but " + length + " values were specified." );

		Object component;

		if ( clazz.isArray() ) {
			clazz = clazz.getComponentType();
			// For example, an int[] component with {"1","2"} gives int[]{1,2}; Array.set unwraps
			// each boxed Integer.
			component = Array.newInstance(clazz, length);
			for (int i=0; i<length; i++)
			    Array.set(component, i, getComponentFromString(values[i], clazz));
		}
		else 
			component = getComponentFromString( values[0], clazz );
		
		components.put( name, component );
    }

    /**
     * Numbers are parsed by the wrapper constructors. Boolean gives true only for "true" in any
     * case and false for anything else, a char needs exactly one character, and strings must be
     * quoted, so "\"abc\"" gives abc.
     */
    public Object getComponentFromString( String value, Class type ) throws MetadataParseException {
		
		try {
			if ( type == Boolean.TYPE )
				return new Boolean( value );
			else if ( type == Byte.TYPE )
				return new Byte( value );			
			else if ( type == Character.TYPE ) {
				if ( value.length() == 1 )
					return new Character( value.charAt(0) );
				else
					throw new MetadataParseException( "The value '" + value + "' is not a valid, single character." );
			}
			else if ( type == Short.TYPE )
				return new Short( value );
			else if ( type == Integer.TYPE )
				return new Integer( value );
			else if ( type == Long.TYPE )
				return new Long( value );
			else if ( type == Float.TYPE )
				return new Float( value );
			else if ( type == Double.TYPE ) 
				return new Double( value );
			else if ( value.startsWith("\"") && value.endsWith("\"") ) 
				return value.substring(1, value.length()-1);
			else 
				throw new MetadataParseException( "The value '" + value + "' is not a valid, quoted string." );
		}
		catch(NumberFormatException ex) {
			// Bad numeric text such as "x" for an int is reported as a MetadataParseException.
			throw new MetadataParseException( "The value '" + value + "' is not a valid number of type " + type );
		}
	}
    
    public Object getComponent( String name ) {
		return components.get( name );
    }

    /**
     * Looks up the value by method name alone, ignoring the arguments.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return getComponent( method.getName() );
    }
    
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
