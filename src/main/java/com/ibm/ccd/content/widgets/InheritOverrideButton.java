package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import java.io.Writer;

/**
  * This class represents a clickable image toggling between the "inherited" and
  * the "overridden" state.
  *
  * <bR><B>Widget Name:</B><PRE>    wToggleButton        </PRE></BR>
  */
public class InheritOverrideButton extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
			"(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * The logger name comes from the lazily cached Class of this widget.
	 */
	private static Logger logger = Logger.getLogger((InheritOverrideButton.inheritOverrideButtonClass == null ? (InheritOverrideButton.inheritOverrideButtonClass = classForName("com.ibm.ccd.content.widgets.InheritOverrideButton")) : InheritOverrideButton.inheritOverrideButtonClass).getName());

	/** 
	  * BOOLEAN - The inherited/overridden status of current button
	  * 
	  * <p><b>Allowed values:</b> true/false
	  */
	public static final IPropertyName PROPERTY_OVERRIDDEN = new PropertyName("overridden");
	/** 
	  * Setting this property disables the button
	  */
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
	/** 
	  * WIDGET - The toggle button widget name. It is an image that can be clicked
	  * 
	  */
	public static final IWidgetName WIDGET_TOGGLEBUTTON = new WidgetName("wToggleButton", "TBT", "rendering/ClickableImageWidget");
					

	private ClickableImageWidget wToggleButton = null;
	/**
	 * Mirrors PROPERTY_OVERRIDDEN so that _onchange can invert the state directly.
	 */
	private boolean m_bOverridden = false;

	/**
	   *  Part of CCD common mechanism.
	   *
	  */
	protected void _init() throws Exception {
		// Must be built before the setProperty call below, because _setProperty sets the image of
		// this widget.
		wToggleButton = (ClickableImageWidget)buildWidget(WIDGET_TOGGLEBUTTON); 
		wToggleButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		// Starts as inherited. This call also sets the inherited image.
		setProperty(PROPERTY_OVERRIDDEN, false);
	}

	/**
	   *  Part of CCD common mechanism.
	  */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_OVERRIDDEN)) {
			m_bOverridden = extractBoolean(oValue);
			if (m_bOverridden) {
				MessageBundle.Image imgSpecsOverridden = m_ctx.getImage(ResourceList.SPECS_IMAGE_OVERRIDE);
				wToggleButton.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSpecsOverridden.getSrc());
			} else {
				MessageBundle.Image imgSpecsInherited = m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITTED);
	 			wToggleButton.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSpecsInherited.getSrc());
			}
		}
		if (pn.equals(PROPERTY_ENABLED)) {
			// Any value of PROPERTY_ENABLED, true included, disables the toggle. Nothing in this
			// class enables it again.
			wToggleButton.setProperty(IActionWidget.PROPERTY_ENABLED, false);
		}
	}

	/**
	   *  Part of CCD common mechanism.
	  */
	protected void _onchange(String sModifiedPath) throws Exception {
		if (wToggleButton.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED) ){
			// A click flips the state through setProperty, so the image switches the same way as
			// when the owner sets the property. The value is passed as the string "true" or
			// "false".
			setProperty(PROPERTY_OVERRIDDEN, ""+!m_bOverridden);
		}	
	}

	/**
	   *  Part of CCD common mechanism. We render the clickable image widget.
	  */
	protected void _render(Writer out) throws Exception {
		wToggleButton.render(out, this);
	}


      // cached class of this widget, resolved lazily for the logger
      static Class inheritOverrideButtonClass;

      static Class classForName(String className) {
          try {
              return Class.forName(className);
          } catch (ClassNotFoundException e) {
              throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
