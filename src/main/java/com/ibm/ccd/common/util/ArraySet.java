package com.ibm.ccd.common.util;

import java.util.LinkedHashSet;

/**
 * A set that keeps its elements in the order they were added.
 */
public class ArraySet extends LinkedHashSet {
}
