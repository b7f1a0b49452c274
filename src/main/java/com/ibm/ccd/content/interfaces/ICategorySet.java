package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySet;

/**
 * A set of categories of one category tree, read as it is iterated.
 */
public interface ICategorySet extends IEntrySet {
}
