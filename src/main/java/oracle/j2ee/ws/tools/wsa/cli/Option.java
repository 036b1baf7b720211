/*
 * Holds one command-line option: its definition (name, description key, allowed enumerations,
 * integer range, flag and file settings) and the value given for it. setValue stores a value and
 * then validates it. Validation replaces the value with the listed enumeration spelling, strips a
 * leading plus from integers, checks the integer range, and normalises flags through
 * Options.getFlagValue. The copy constructor takes the definition but no value or default, and
 * Mode.addDefaultOptions uses it to make a fresh instance before setting the default. Repeated
 * occurrences are collected in a list through addValue and read back with getValues.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ArrayList;
import java.util.List;

public class Option {
  private String m_name;
  private String m_descriptionKey;
  private String m_value;
  private String m_default;
  private boolean m_flag;
  private boolean m_userSpecified;
  private boolean m_allowMultipleOccurrences;
  private boolean m_fileMustExist = false;
  private boolean m_integer;
  /**
   * The integer limits default to the whole int range, so an integer option with no limits set
   * accepts any int that parses.
   */
  private int m_minInteger = Integer.MIN_VALUE;
  private int m_maxInteger = Integer.MAX_VALUE;
  private boolean m_internalUseOnly;
  private ArrayList m_values;
  private List m_enumerations;

  /**
   * These are the file type codes. setFileType ignores any value outside 0 to 2, so the previous
   * type stays.
   */
  public final static int FILE_OR_DIR = 0; //default
  public final static int FILE_ONLY = 1;
  public final static int DIR_ONLY = 2;

  private int m_fileType = FILE_OR_DIR;

  public boolean isUserSpecified() {
    return m_userSpecified;
  }

  public void setUserSpecified(boolean userSpecified) {
    m_userSpecified = userSpecified;
  }

  public boolean isInteger() {
    return m_integer;
  }

  public void setInteger(boolean integer) {
    m_integer = integer;
  }


  public int getFileType(){
    return m_fileType;
  }

  public void setFileType(int ftype){
    if (ftype >= FILE_OR_DIR &&
        ftype <= DIR_ONLY )
    m_fileType = ftype;
  }

  public boolean isAllowMultipleOccurrences() {
    return m_allowMultipleOccurrences;
  }

  public void setAllowMultipleOccurrences(boolean allowMultipleOccurrences) {
    this.m_allowMultipleOccurrences = allowMultipleOccurrences;
  }
  /**
   * used to tell whether the given file name should exist
   */
  public boolean isFileMustExist() {
    return m_fileMustExist;
  }

  public void setFileMustExist(boolean fileMustExist) {
    m_fileMustExist = fileMustExist;
  }

  public boolean isFlag() {
    return m_flag;
  }

  public void setFlag(boolean flag) {
    m_flag = flag;
  }

  public Option() {
  }

  public Option(String name, String descriptionKey) {
    m_name = name;
    m_descriptionKey = descriptionKey;
  }

  public Option(String name, String descriptionKey, List enumerations) {
    m_name = name;
    m_descriptionKey = descriptionKey;
    m_enumerations = enumerations;
  }

  /**
   * Only the definition is copied; the value, default, collected values and user-specified mark
   * are not. The copy therefore starts with no value, and it shares the same enumerations list
   * object.
   */
  public Option(Option option) {
    m_name = option.getName();
    m_descriptionKey = option.getDescriptionKey();
    m_allowMultipleOccurrences = option.isAllowMultipleOccurrences();
    m_enumerations = option.getEnumerations();
    m_integer = option.isInteger();
    m_flag = option.isFlag();
    m_internalUseOnly = option.isInternalUseOnly();
    m_fileMustExist = option.isFileMustExist();
    m_minInteger = option.getMinInteger();
    m_maxInteger = option.getMaxInteger();
    m_fileType = option.getFileType();
  }

  public String getDescriptionKey() {
    return m_descriptionKey;
  }

  public void setDescriptionKey(String descriptionKey) {
    this.m_descriptionKey = descriptionKey;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    this.m_name = name;
  }

  public String getDefault() {
    return m_default;
  }

  public void setDefault(String aDefault) {
    m_default = aDefault;
  }

  /**
   * When only addValue was used, the first collected value becomes the single value and is cached
   * in m_value. Later calls keep returning it even after more values are added.
   */
  public String getValue() {
    if (m_value == null && m_values != null && m_values.size() > 0) {
      m_value = (String) m_values.get(0);
    }
    return m_value;
  }

  public void setValue(String value) throws CommandLineException {
    m_value = value;

    validate();
  }

  public int getMinInteger() {
    return m_minInteger;
  }

  public void setMinInteger(int minInteger) {
    m_minInteger = minInteger;
  }

  public int getMaxInteger() {
    return m_maxInteger;
  }

  public void setMaxInteger(int maxInteger) {
    m_maxInteger = maxInteger;
  }

  private void validate() throws CommandLineException {
    // A null value, such as a missing default, skips every check.
    if (m_value == null) {
      return;
    }

    boolean valid = true;

    // With enumerations defined, the value must match one of them ignoring case, and it is
    // replaced by the listed spelling, so "RPC" becomes "rpc" when "rpc" is listed. Without
    // enumerations, any text passes this step.
    if (m_enumerations != null) {
      valid = false;

      for (int i = 0; i < m_enumerations.size(); i++) {
        String enumeration = (String) m_enumerations.get(i);

        if (m_value.equalsIgnoreCase(enumeration)) {
          m_value = enumeration;
          valid = true;
        }
      }
    }

    if (!valid) {
      String values = getEnumerationsString();
      throw new
          CommandLineException("OWS-30155",
                               new Object[] { getValue(), getName(), values },
                               CommandLineException.
                  INVALID_OPTION_VALUE);
    }

    if (isInteger() && getValue() != null) {
      try {

        // A leading plus is stripped before parsing and stays stripped, so "+5" is stored as "5".
        // Unparseable text and values outside the min to max range raise different message codes.
        if (getValue().startsWith("+")) {
          m_value = getValue().substring(1);

        }

        int value = Integer.parseInt(getValue());

        if (value < m_minInteger ||
            value > m_maxInteger) {
          throw new
              CommandLineException("OWS-30156",
                                   new Object[] { getValue(), getName(),
                                   new Integer(m_minInteger),
                                   new Integer(m_maxInteger) },
                                   CommandLineException.
                      INVALID_OPTION_VALUE);
        }
      } catch (NumberFormatException e) {
        throw new CommandLineException("OWS-30157",
                                       new Object[] { getValue(), getName() },
                                       CommandLineException.
                              INVALID_OPTION_VALUE);
      }
    }

    // Flag normalisation runs last, on a value that has already passed the checks above.
    if (m_flag) {
      m_value = Options.getFlagValue(m_value, m_name);

    }
  }

  /**
   * Joins the enumerations with ", " for the error message, giving "a, b, c". The result is empty
   * when no enumerations are defined.
   */
  private String getEnumerationsString() {
    StringBuffer b = new StringBuffer();

    if (m_enumerations != null) {
      for (int i = 0; i < m_enumerations.size(); i++) {
        b.append(m_enumerations.get(i));

        if ((i + 1) < m_enumerations.size()) {
          b.append(", ");
        }
      }
    }

    return b.toString();
  }

  public boolean isInternalUseOnly() {
    return m_internalUseOnly;
  }

  public void setInternalUseOnly(boolean internalUseOnly) {
    m_internalUseOnly = internalUseOnly;
  }

  /**
   * Values accumulate in call order, and duplicates are kept.
   */
  public void addValue(String value) {
    if (m_values == null) {
      m_values = new ArrayList();
    }

    m_values.add(value);
  }

  /**
   * Returns null when nothing was set, and a one-element array when only setValue was used.
   * Otherwise it returns the collected values, which do not include a value set only through
   * setValue.
   */
  public String[] getValues() {
    if (m_values == null) {
      if (m_value == null) {
        return null;
      }

      String[] ret = { m_value };
      return ret;
    }
    return (String[]) m_values.toArray(new String[] { });
  }

  public List getEnumerations() {
    return m_enumerations;
  }


  public void setEnumerations(List enumerations) {
    this.m_enumerations = enumerations;
  }


}
