package com.ibm.ccd.common.help;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AustinHelpPage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.ResourceList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Routines to make building the help center a snap
 *
 */
public class HelpTools {

     /**
   * the accepted Licensed Materials Notice
  */
  public static final String copyright = "Licensed Material - Property of Example Software , " +
      "5724-I68. (C) Copyright Example Software Inc. 2000, 2004 - All Rights Reserved. US " +
      "Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Example Software Inc.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/help/HelpTools.java#1 $";
  private static final String cvsTagName = "$Name$";

/**
 *  Routines to make building the help center a snap
 */
  public HelpTools() {
  }

  
  
  // ** Formatting Utilities **/

  // return the local url for the page
  public static String getURL(AustinContext ctx, int ref) {
    return ctx.getPageURL(ref);
  }

  // return the html anchor for the page
  public static String getLink(AustinContext ctx, int ref) {
    return getLink(ctx, ref, ctx.getPageTitle(ref));
  }

  // return the html anchor for the page, with the supplied link text
  public static String getLink(AustinContext ctx, int ref, String text) {
    return "<a href='"+getURL(ctx, ref)+"'>"+text+"</a>";
  }

  // return the related links for this topic
  public static String getRelated(AustinContext ctx, int ref) {
    // Stays false unless some relation group holding this page has another member, so a page with
    // no relations gets an empty string rather than the heading.
    boolean present = false;
    AustinHelpPage cur = (AustinHelpPage)ctx.getPage(ref);
    StringBuffer sb = new StringBuffer(200);
    ArrayList al = null;
    AustinHelpPage mem = null;
    String groupName = null;
    Iterator i = ctx.getLocaleContext().getHelpRelations().keySet().iterator();
    while (i.hasNext()) {
      groupName = (String)i.next();
      al = (ArrayList)ctx.getLocaleContext().getHelpRelations().get(groupName);
      if (al != null) {
        // A page can be in several groups. A page that shares more than one group with it is
        // listed once per group.
        if (al.contains(cur)) {
          for (int x=0; x < al.size(); x++) {
            mem = (AustinHelpPage)al.get(x);
            // This compares instances, so the current page is left out only when the same object
            // is stored in the group.
            if (mem != cur) {
              present = true;
              // Every link, including the last, ends with a "|" separator.
              sb.append("&nbsp;&nbsp;<a href='"+mem.getURL()+"'><i>"+mem.getTitle()+"</i></a>&nbsp;&nbsp;|");
            }
          }
        }
      }
    }
    if (present) {
      return "<b> Related Links</b>: "+sb.toString();
    }
    return "";
  }

  // search the help articles for the term and return arraylist of
  // topics; the comparison is always case-insensitive
  public static ArrayList search(AustinContext ctx, String src, boolean caseSensitive) {
    ArrayList al = new ArrayList();
    AustinPage cur = null;
    boolean ret = false;
    int it = 0;
    int id = 0;
    String title = null;
    String desc = null;
    // Scans references from 0 up to, but not including, ResourceList.LAST_PAGE. Only help pages
    // are matched.
    for (int i=0; i < ResourceList.LAST_PAGE; i++) {
      cur = ctx.getPage(i);
      if (cur instanceof AustinHelpPage) {
        title = cur.getTitle();
        desc = cur.getDescription();
        ret = false;
        // A null title, description or search term throws here, and that page is skipped without
        // notice. With a null term, the result is an empty list.
        try {
          title = title.toUpperCase();
          desc = desc.toUpperCase();
          src = src.toUpperCase();
          // This is a plain substring match on the upper-cased text, so "help" matches a title of
          // "Online Help".
          it = title.indexOf(src);
          id = desc.indexOf(src);
          if (it >=0 || id >=0) {
            al.add(cur);
          }
        }
        catch (Exception e) {
        }
      }
    }

    return al;
  }

  public static String getHelpReference(AustinContext ctx, int subMenu) {
    int ref = ctx.getLocaleContext().getHelpPageReference(subMenu);
    // both branches lead to the help intro page
    if (ref >0) {
      return "/help/help_intro.jsp";
    }
    return "/help/help_intro.jsp";
  }

}
