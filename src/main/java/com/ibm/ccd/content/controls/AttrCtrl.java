/*
 * Wraps one schema attribute node as a form input. All constructors end in one that stores its
 * arguments and calls buildInputCtrl. That method picks an inner control from the attribute's type
 * number (select, date, lookup table, relationship, linked entry or generic widget), registers it
 * on the form and attaches required, type and pattern validators. bind is called later with an
 * entry node to fill enumeration options and push that entry's localized value into the control.
 * Nearly every other method delegates to the inner control and returns null, false, an empty
 * result or an error message when construction left it null.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;
import com.ibm.ccd.common.web.webobjects.validators.PatternValidator;
import com.ibm.ccd.common.web.webobjects.validators.RequiredValidator;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts as an InputCtrl itself but keeps the real widget in _inputCtrl, so callers see one control
 * whatever the attribute type.
 */
public class AttrCtrl extends InputCtrl
{
  private static Logger logger = Logger.getLogger(AttrCtrl.class.getName());

  private BasicTypeEnum _type;
  private int _viewType;
  private String _fieldName; 
  private INode _node;
  private boolean _required;
  /**
   * Null when any of type, form or field name was null, or when building threw an AustinException;
   * every delegating method checks for this.
   */
  private InputCtrl _inputCtrl;
  private IContainer _container;
  private Form _form;
  /**
   * Stays null until bind runs, so the possible-value lookups made during construction receive a
   * null entry node.
   */
  private EntryNode _entryNode = null;
  /**
   * Set only when the lookup table cannot be loaded; toString renders it in place of a control.
   */
  private String _error = null; 
  private AustinContext _ctx;
  private Catalog _catalog = null;
  /**
   * In search mode, enumerations that have a rule become free-text boxes, and generic text inputs
   * are forced enabled.
   */
  private boolean _search = false;
  
  public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewType, IContainer container) throws AustinException{
    // Takes the type from the node itself, so the node must not be null here.
    this(ctx, form, fieldName, node, required, viewType, node.getAttrType(), container);
  }
  public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewType, BasicTypeEnum type, IContainer container) {
    // Defaults to non-search mode with no catalog, so the linked-entry branch cannot be chosen.
    this(ctx,form,fieldName,node,required,viewType,type,container,false);
  }
  public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewType, BasicTypeEnum type, IContainer container, boolean search) {
    this(ctx,form,fieldName,node,required,viewType,type,container,null,search);
  }
  public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewType, BasicTypeEnum type, IContainer container,Catalog catalog,boolean search)
  {
    super(ctx, fieldName);
    
    _ctx = ctx;
    _form = form;
    _fieldName = fieldName; 
    _node = node;
    _required = required; 
    _viewType = viewType;
    _type = type;
    _container = container;
    _catalog = catalog;
    _search = search;
    
    // Runs last, because buildInputCtrl reads every field assigned above.
    buildInputCtrl();
  }

  private void buildInputCtrl() {

    if (_type == null || _form == null || _fieldName == null) 
    {
      logger.debug("ERROR: Something passed to buildInputCtrl was null");
    }
    else
    {
      try {
  
        String fieldValue = AttrValue.getAttrValue(_type).toString();
        _node.getName();
        int fieldLength = _node.getLength();
        // A length of -1 means no length was set and becomes 20; a node length of 40 stays 40. The
        // same value later caps text input length.
        fieldLength = fieldLength == -1 ? 20 : fieldLength;

        if (_type.num == 18 ||
            _type.num == 12 )
        {
          // The same search-with-rule condition makes bind skip filling options, so the text box
          // built here never gets cast to a select.
          if ( _search && _node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) != null)
          {
            _inputCtrl = new TextInputCtrl(_ctx,_fieldName,"");
          }
          else
          {
            _inputCtrl = new SelectInputCtrl(_ctx, _fieldName, Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            
            if ( _type.num == 12 )
            {
              ((SelectInputCtrl)_inputCtrl).setPrecision(_node.getPrecision());
              // Type 12 starts with an empty value so no option is preselected.
              fieldValue = "";
            }
            
            if (_type.num == 18 ) 
            {
              String rule = _node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
              // Options produced by an enumeration rule keep the order the rule gives them instead
              // of being sorted.
              if ( rule != null) ((SelectInputCtrl)_inputCtrl).setSorted(false);
            }
            // A required node gets no "none" entry, so the user must pick a real option.
            if (_node.isRequired())
              ((SelectInputCtrl)_inputCtrl).setNoneOptionIncluded(false);
            else
              ((SelectInputCtrl)_inputCtrl).setNoneOptionIncluded(true);
          }
          _form.addCtrl(_inputCtrl);

          // The select starts with no options; bind fills them once the entry node is known.
          _inputCtrl.setValue(fieldValue);
        }
        else if (_type.num == 3) 
        {
            // Date/Time 
            DateInputCtrl dateCtrl = new DateInputCtrl(_ctx, _fieldName, null);
            _form.addCtrl(dateCtrl);
            
            if (_node.isDateOnly()) {
              dateCtrl.setMode(2);
            }
            
            _inputCtrl = dateCtrl;
            // Initialised through init with a one-element array rather than setValue.
            _inputCtrl.init(new String[]{fieldValue});
          
        }
        else if (_type.num == 10) 
        {

           
          //********************************************************************
          // Lookup table 
          String lkp_table_name = ""; 
          lkp_table_name = _node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
          // The attribute holds the table id as text; a non-numeric value becomes -1 before the
          // lookup.
          int lkp_id = StringUtils.checkInt(lkp_table_name, -1);
          int size = 0; 
          ILookupTable lkp = null; 
          try
          {
            lkp = _ctx.getLkpMgr().getById(lkp_id);
          }
          catch (AustinException ex)
          {
            // Recorded before rethrowing so the outer catch nulls the control and toString shows
            // this message.
            _error = "Invalid lookup table: " + lkp_table_name;
            throw ex;
          }
          
          if (lkp != null && lkp.getKeys() != null)
          {
            // Size stays 0 when the table or its keys are missing, and is passed to the lookup
            // control factory.
            size = lkp.getKeys().length;
          }
 
          Set str_values_set = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode);
          String[] str_values = (String[])str_values_set.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
              
          _inputCtrl = LookupTableEntryInputCtrl.newCtrl(_ctx,lkp_table_name,_form.getName(),_fieldName,size,true);
          _form.addCtrl(_inputCtrl);
        _inputCtrl.setValue(fieldValue);
      
        Collection possibleValues = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode);
        // Sized to the possible-value count, then replaced by the table's own keys when the
        // factory returned a select.
        String[] possibleKeyValues = new String[possibleValues.size()];
     
        if (_inputCtrl instanceof SelectInputCtrl)
        {
          lkp_table_name = _node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
          possibleKeyValues = lkp.getKeys();
        }                
           
        // The dropdown limit comes from the max_lookup_dropdown setting, 50 by default. With 30
        // keys and a limit of 50, the options are set as labels from the possible values and keys
        // from the table.
        int maxSize = Integer.parseInt(StringUtils.checkString(Configuration.getValue("max_lookup_dropdown"), "50"));
        if (possibleKeyValues.length < maxSize)
        {
          SelectInputCtrl ctrl = (SelectInputCtrl)_inputCtrl;
          ctrl.setOptions((String[])possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),possibleKeyValues);
        }
        else
        {
          TextInputCtrl ctrl = (TextInputCtrl)_inputCtrl;
        }

        
       
          //********************************************************************
        }
        else if (_type.num == 15 && _container != null) {         
          //********************************************************************
          // Relationship           
          RelationshipCtrl relnCtrl = new RelationshipCtrl(_ctx, _fieldName, _container.getVersionId());
          // Reached only when a container is present; without one, a type 15 node falls through to
          // the link or generic branches.
          relnCtrl.init(new String[]{fieldValue}, _container,"");

          _inputCtrl = relnCtrl;
          _form.addCtrl(_inputCtrl);
                
          //********************************************************************
        }
        else if (_node.isLink() && _catalog != null) 
        {
          ICatalog ctgLinked = _catalog.getLinkedCatalogForNode(_node.getId());
          // A link with no linked catalog gets an empty catalog name instead of null.
          String linkedCatalogName = (ctgLinked != null) ? ctgLinked.getName() : "";
          
          _inputCtrl = LinkEntryInputCtrl.newCtrl(_ctx,""+linkedCatalogName,_form.getName(),_fieldName);
            
          _form.addCtrl(_inputCtrl);
        }
        else 
        {
          //
          // All other types use the generic input widget
          //
          
          String inputType = null; 
          // Every remaining type is built by the shared widget helper, with no explicit input
          // type.
          _inputCtrl = HTMLWidget.getInputWidget(_ctx, _type, _form.getName(), _fieldName, fieldValue, 
                                                 fieldLength, inputType, _viewType, DirectoriesEnum.CATALOG_DIR_ENUM);
          
          _form.addCtrl(_inputCtrl);
          if (_inputCtrl instanceof TextInputCtrl)
          {
            ((TextInputCtrl)_inputCtrl).setMaxLength(fieldLength);
          }
          // Search forms must accept input even where the widget would be disabled for editing.
          if ( _search )
          {
            if (_inputCtrl instanceof TextInputCtrl)
            {
              ((TextInputCtrl)_inputCtrl).setDisabled(false);
            }
          }
        }

        // The node path is inserted into each validator's error message so the user sees which
        // field failed.
        String path = _node.getPath();
        
        // Calculated attributes are never marked required, since the user does not enter them.
        if (_required && !_node.isCalculated()) 
          {
            _inputCtrl.addValidator(new RequiredValidator(_inputCtrl, _ctx.getMessage(ResourceList.CATALOG_ERROR_FIELD_REQUIRED, new Object[]{path}))); 
          }
  
        if (_inputCtrl != null) 
        {
          _inputCtrl.addValidator(new TypeValidator(_inputCtrl, _type, _ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_FIELD_DATA, new Object[]{path})));
        }
  
        // A regular-expression facet on the node adds a pattern check after the required and type
        // checks.
        String sPattern = _node.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
  
        if (sPattern != null) 
          {
            _inputCtrl.addValidator(new PatternValidator(_inputCtrl, sPattern,_ctx.getMessage(ResourceList.CATALOG_ERROR_PATTERN_MATCH_FAILURE, new Object[]{path})));
          }
      }
      catch (AustinException ex)
      {
        // Swallows the failure after printing it. The null control makes the wrapper render the
        // error text or an empty string.
        ex.printStackTrace();

        _inputCtrl = null;
      }
    }
  }

  public void bind(EntryNode entryNode) throws AustinException
  {
    _entryNode = entryNode;

   
    // Fills options only for string and number enumerations, and in search mode only when no
    // enumeration rule applies. This matches the case where buildInputCtrl built a select.
    if ((_type == BasicTypeEnum.STRING_ENUMERATION_ENUM ||
         _type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) &&         
           ( !_search || ( _search && _node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) == null)))
    {
      Set possibleValues = new HashSet();
      Set possibleLabels = new HashSet();
      try
      {
        // The call with true yields display labels; the call without it yields stored values.
        // Number enumerations use both.
        possibleLabels = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode, true);
        possibleValues = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode);
      }
      catch (Throwable e)
      {
        new AustinException("getPossibleValuesAsString failed",e); 
        // On any failure, the options show a single marker entry instead of leaving the list
        // empty.
        possibleValues.add("** Enumeration Rule Error **");
      }
    
      SelectInputCtrl ctrl = (SelectInputCtrl)_inputCtrl;
      
      if (_type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
      {
        String sPvLabels[] = (String[])possibleLabels.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        String sPvValues[] = (String[])possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        ctrl.setOptions(sPvLabels, sPvValues);
        // Number enumerations pair labels with values. String enumerations use the values as both.
        ctrl.setNumberList(true);
      }
      else
      {
        ctrl.setOptions((String[])possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
      }
    }
    
    AttrValue value = entryNode.getLocalizedValue();
    if (value != null && _inputCtrl != null)
    {      
      // When the stored value could not be converted to its type, the raw string is shown so the
      // user can correct it.
      if ( value.didTypeConversionFail() )
      {
        _inputCtrl.setProperty("value",value.getValueString());
      }
      else if ((_type.num == 11
          || _type.num == 2)
          && value.getValue() != null)
      {
        // Types 11 and 2 are formatted for the user's locale using the node's precision.
        _inputCtrl.setProperty("value", _ctx.getLocaleContext().getFormatedValue(value.getValueDouble(), _node.getPrecision()));
      }
      else if (_type.num == 9 && value.getValue() != null)
      {
        // Format the number according to the locale
        _inputCtrl.setProperty("value", _ctx.getLocaleContext().getFormatedValue(value.getValueLong(), Integer.MAX_VALUE));
      }
      else if (_type.num == 4)
      {
        // Use the attribute value, then the default timezone, then the user setting
        String timeZoneValue = value.getValueString();
        
        // The time zone falls back from the entry's value to the node's default facet, then to the
        // user's time zone setting, then to an empty string.
        if (StringUtils.checkString(timeZoneValue, null) == null)
        {
          timeZoneValue = _node.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
        }
        
        if (StringUtils.checkString(timeZoneValue, null) == null)
        {
          timeZoneValue = StringUtils.checkString(_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,"DEFAULT_INSTANCE"),"");
        }        
        
        _inputCtrl.setProperty("value",timeZoneValue);
      }
      else
      {
        // All other types pass the raw value object to the control unchanged.
        _inputCtrl.setProperty("value", value.getValue());
      }
    }
  }
  
  public InputCtrl getInputCtrl()
  {
    return _inputCtrl;
  }

  public INode getNode()
  {
    return _node;
  }
  
  public IContainer getContainer()
  {
    return _container;
  }

  public void init(String[] values)
  {
    if (_inputCtrl != null)
    {
      _inputCtrl.init(values);
    }
  }

  public String getValue()
  {
    if (_inputCtrl != null)
    {
      return _inputCtrl.getValue();
    }
    return null;
  }

  public String getJSName()
  {
    // Returns a fixed name whatever the wrapped control is.
    return "attr_input_ctrl";
  }

  public IInputValidator clearValidator()
  {
    if (_inputCtrl != null)
    {
      return _inputCtrl.clearValidator();
    }
    return null;
  }

  public void addValidator(IInputValidator inputValidator)
  {
    if (_inputCtrl != null)
    {
      _inputCtrl.addValidator(inputValidator);
    }
  }

  public String toString()
  {  
    if (_inputCtrl != null)
    {  
      return _inputCtrl.toString();
    }
    
    if (_error != null )
    {
      // Shown only when no control could be built and a lookup table error was recorded.
      return "<b><font color=red>"+_error+"</font></b>";
    }
    
    return "";
  }
   
  public String toString(String locale,String nodeType)
  {
    if (_inputCtrl != null)
    {  
      if (_inputCtrl instanceof TextInputCtrl)
      {
        // Only text inputs render with the locale and node type; other controls ignore them.
        return ((TextInputCtrl)_inputCtrl).toString(locale,nodeType);
      }
      else
      {
        return _inputCtrl.toString();
      }
    }

    if (_error != null )
    {
      return "<b><font color=red>"+_error+"</font></b>";
    }
    
    return "";
  }
  
  public String[] getPostBackProps()
  {
    if (_inputCtrl != null)
    {
      return _inputCtrl.getPostBackProps();
    }
    
    // An empty array, not null, so callers can loop over it without a check.
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
  }
  
  public boolean hasProperty(String prop)
  {
    if (prop == null || _inputCtrl == null)
    {
      return false;
    }
    return _inputCtrl.hasProperty(prop);
  }
  
  public void setProperty(String prop, Object value)
  {
    if (_inputCtrl != null)
    {
      _inputCtrl.setProperty(prop, value);
    }
  }

  public Object getProperty(String prop)
  {
    if (prop == null)
    {
      return null;
    } 
    
    if (_inputCtrl == null)
    {
      return null;
    }

    Object ret = _inputCtrl.getProperty(prop);
     
    // Only the value property is converted; every other property is returned exactly as the inner
    // control gives it.
    if ("value".equals(prop))
    {   
      try{
          // Get value of attrType
          com.ibm.ccd.common.enum_.gen.DbTypeEnum attrType = AttrValue.getDbTypeFor(_type);
         
          // If attrType is null, an exception should be thrown
  
          switch (attrType.num)
          {
              // For database type 1, a non-empty value becomes a Double: "3.5" gives 3.5, while ""
              // or null gives null. A value that is already a Double is kept as is.
              case 1:
                if (ret != null && !ret.toString().equals(""))
                {
                  // If it is already a Double DO NOT convert
                  if (! (ret instanceof Double ))
                  ret = new Double(ret + "");
                }
                else
                {
                  ret =  null; 
                }
                  
                break;
  
              default:
            
                // No conversion
                break;
            }
        

          // Flag values are uppercased, so "true" comes back as "TRUE".
          if (_type == BasicTypeEnum.FLAG_ENUM && ret != null ) ret = ret.toString().toUpperCase();
    }
    // On a failed conversion the value is returned as is
    catch (Exception e) 
    {
     }
    
     
      
     
    }
    // If parsing fails, for example on "abc", the catch leaves ret as the unconverted value.
    return ret;
  }
  
}
