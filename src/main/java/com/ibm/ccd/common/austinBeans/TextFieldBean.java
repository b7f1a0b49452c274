package com.ibm.ccd.common.austinBeans;

/**
 * Bean to represent a text field in a form.
 */
public class TextFieldBean {

  /**
   * Copyright notice
   */
  public static final String copyright = "Licensed Material "
      + "- Property of IBM " + ", 5724-I68. (C) "
      + "Copyright IBM Corp. 2000, 2004"
      + " - All Rights Reserved. US Government "
      + "Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule"
      + " Contract with IBM Corp.";

  //standard CVS Header

  private static final String cvsHeader = "$Header:"
      + " //depot/dev/release/5_2_1/main/src/java"
      + "/com/ibm/ccd/common/austinBeans"
      + "/TextFieldBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName = "$Name:  $";

  /** name of the text element */
  public String elementName;

  /** value of the text element */
  public String elementValue;

  /** display string of the text element */
  public String displayString;

  /** name of the form */
  public String formName;

  /** url of the action for the form */
  public String url;

  /** doit value to go with this form */
  public String doit;

  /**
   * Constructor
   */
  public TextFieldBean(String elementName,
                       String formName, String url,
                       String displayString,
                       String doit) {
    // Every field is reset to "" first, so elementValue, which the constructor does not take,
    // starts empty rather than null.
    invalidate();
    this.elementName = elementName;
    this.formName = formName;
    this.displayString = displayString;
    this.url = url;
    this.doit = doit;
  } /* TextFieldBean() */

  /**
   * getDisplayString - get the display string,
   * or "textfield" if it is empty
   */
  public String getDisplayString() {
    // Whitespace-only counts as empty: "  " gives "textfield".
    if (null == this.displayString
        || this.displayString.trim().equals("")) {
      return ( "textfield" );
    } else {
      return ( this.displayString );
    }
  } /* getDisplayString() */

  /**
   * getElementValue - get the element value
   */
  public String getElementValue() {
    // Returned untrimmed. Because the fields are public, it can be null if assigned directly.
    return ( this.elementValue );
  } /* getElementValue() */

  /**
   * getElementName - return the element name
   */
  public String getElementName() {
    return ( this.elementName );
  } /* getElementName() */

  /**
   * getFormName - return the form name
   */
  public String getFormName() {
    return ( this.formName );
  } /* getFormName() */

  /**
   * getActionURL - return the url for the form's action
   */
  public String getActionURL() {
    return ( this.url );
  } /* getActionURL() */

  /**
   * getDoitValue - get the doit value
   */
  public String getDoitValue() {
    return ( this.doit );
  } /* getDoitValue() */

  /**
   * invalidate - make this object invalid
   * by setting all its member variables to
   * default values
   */
  public void invalidate() {
    // After this runs, isValid returns false because elementValue is "".
    this.elementName = "";
    this.elementValue = "";
    this.formName = "";
    this.displayString = "";
    this.url = "";
    this.doit = "";
  } /* invalidate() */

  /**
   * isValid - is this object valid?
   * it is if it has an element value of some sort...
   */
  public boolean isValid() {
    // Valid means a non-blank element value, and no other field is checked. A newly built bean is
    // invalid until elementValue is set.
    return ( (null != this.elementValue)
        && (!this.elementValue.trim().equals("")) );
  } /* isValid() */

}
