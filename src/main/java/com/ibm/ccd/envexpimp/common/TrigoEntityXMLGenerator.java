package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML of Trigo Entity
 * e.g
 *	<TrigoEntityList version="5.2.1" type="CN">
 *		<TrigoEntity name="TrigoEntityName" useInheritance="true">
 *			<Attrib name="name">value</Attrib>
 *		</TrigoEntity>
 *	</TrigoEntityList>
 *
 */


public class TrigoEntityXMLGenerator
{
	public static final String copyright = 		
	 "Licensed Material - Property of IBM , 5724-I68. " +
	 "(C) Copyright IBM Corp. 2000, 2004 " + 
	 "- All Rights Reserved. " + 
	 "US Government Users Restricted Rights - Use, duplication or disclosure " + 
	 "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Document m_docEntity;
	private Element m_anRoot;

	private final String VERSION = "version";
	private final String TYPE = "type";
	private final String ROOT = "TrigoEntityList";
	private final String NODE = "TrigoEntity";
	private final String ELEMENT = "Attrib";

	//always have the same size as sKeys
	private final String []ATTRNAME = new String []{"name"};


	/**
	 * constructor
	 * @param sType
	 */
	public TrigoEntityXMLGenerator(String sType)
	{		
		// fixed version string
		String sVersion = "5.2.1 ";
		
		m_docEntity = XMLUtils.createDocument(ROOT);
		m_anRoot = m_docEntity.getDocumentElement();
		m_anRoot.setAttribute(VERSION, StringUtils.getRidOfLessThan(sVersion));
		m_anRoot.setAttribute(TYPE, StringUtils.getRidOfLessThan(sType));
	}

	/**
	 * add a trigo entity into the XML
	 * @param sName Entity Name
	 * @param b_useInheritance use inheritance
	 * @param hmAttrs attributes (name and value pairs)
	 */
	public void addTrigoEntity(String sName, boolean b_useInheritance, HashMap hmAttrs)
	{
		String [] sAttrNames = new String[] {"name", "useInheritance"};
		String [] sAttrValues = new String[] {sName, String.valueOf(b_useInheritance)};
		boolean[] required= new boolean[]{true};
		Node node = XMLUtils.addElement(m_anRoot, NODE, null,
									sAttrNames, sAttrValues, required);
		//iterate over hashmap
		Iterator i = hmAttrs.keySet().iterator();
		while(i.hasNext())
		{
			String sKey = (String)i.next();
			String[] sKeys = new String[]{sKey};
			if(sKey!=null)
			{
				String sValue = (String)hmAttrs.get(sKey);
				// The map key becomes the Attrib name and the map value becomes its text: key
				// "color" with value "red" gives <Attrib name="color">red</Attrib>.
				XMLUtils.addElement(node,ELEMENT, sValue,ATTRNAME, sKeys, required);
			}
		}
	}

	/**
	 * 
	 * @return the XML generated
	 */
	public Document getXMLDocument()
	{
          // Returns the live document, so later addTrigoEntity calls also change what the caller
          // holds.
          return m_docEntity;
	}


}
