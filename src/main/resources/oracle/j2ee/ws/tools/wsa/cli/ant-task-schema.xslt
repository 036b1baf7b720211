<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns command-line.xml into the XML Schema of the Ant tasks (run by Transformer): one element
  per mode, named after it, with an attribute for each option the mode takes and the nested
  elements the task accepts. Flags are booleans, int options integers, options with enumerations
  take one of their values. Required options are required attributes, except output, which the
  tasks default to the project's base directory.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsd="http://www.w3.org/2001/XMLSchema">
  <xsl:output method="xml" indent="yes"/>

  <xsl:key name="option" match="options//option" use="@name"/>

  <xsl:template match="/">
    <xsd:schema elementFormDefault="qualified">
      <xsl:apply-templates select="//modes//mode[@name != 'help' and not(@internalUseOnly = 'true')]"/>
    </xsd:schema>
  </xsl:template>

  <xsl:template match="mode">
    <xsd:element name="{@name}">
      <xsd:complexType>
        <xsd:choice minOccurs="0" maxOccurs="unbounded">
          <xsd:element name="classpath" type="xsd:anyType"/>
          <xsd:element name="jvmarg" type="xsd:anyType"/>
          <xsl:if test="@supportsPortTypeConfig = 'true'">
            <xsd:element name="portType" type="xsd:anyType"/>
          </xsl:if>
          <xsl:if test="@supportsPortConfig = 'true'">
            <xsd:element name="port" type="xsd:anyType"/>
          </xsl:if>
          <xsl:if test="@supportsProxy = 'true'">
            <xsd:element name="proxy" type="xsd:anyType"/>
          </xsl:if>
          <xsl:if test="@supportsHandlers = 'true'">
            <xsd:element name="handler" type="xsd:anyType"/>
          </xsl:if>
          <xsl:for-each select="mode-options/option[key('option', @name)/@allowMultipleOccurrences = 'true']">
            <xsd:element name="{@name}" type="xsd:anyType"/>
          </xsl:for-each>
        </xsd:choice>
        <xsl:apply-templates select="mode-options/option"/>
        <xsd:attribute name="failonerror" type="xsd:boolean"/>
        <xsd:attribute name="classpathRef" type="xsd:string"/>
      </xsd:complexType>
    </xsd:element>
  </xsl:template>

  <xsl:template match="mode-options/option">
    <xsd:attribute name="{@name}">
      <xsl:if test="@required = 'true' and @name != 'output'">
        <xsl:attribute name="use">required</xsl:attribute>
      </xsl:if>
      <xsl:choose>
        <!-- the JAX-WS modes take dataBinding as defined under dataBinding.jaxws -->
        <xsl:when test="@name = 'dataBinding' and ../../@supportsOnlyJaxwsBinding = 'true'">
          <xsl:apply-templates select="key('option', 'dataBinding.jaxws')" mode="type"/>
        </xsl:when>
        <xsl:otherwise>
          <xsl:apply-templates select="key('option', @name)" mode="type"/>
        </xsl:otherwise>
      </xsl:choose>
    </xsd:attribute>
  </xsl:template>

  <xsl:template match="option" mode="type">
    <xsl:choose>
      <xsl:when test="enumeration">
        <xsd:simpleType>
          <xsd:restriction base="xsd:string">
            <xsl:for-each select="enumeration">
              <xsd:enumeration value="{.}"/>
            </xsl:for-each>
          </xsd:restriction>
        </xsd:simpleType>
      </xsl:when>
      <xsl:when test="@type = 'flag'">
        <xsl:attribute name="type">xsd:boolean</xsl:attribute>
      </xsl:when>
      <xsl:when test="@type = 'int'">
        <xsl:attribute name="type">xsd:int</xsl:attribute>
      </xsl:when>
      <xsl:otherwise>
        <xsl:attribute name="type">xsd:string</xsl:attribute>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
