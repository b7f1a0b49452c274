/*
 * Computes the values common to the maps returned by all child operations, ignoring their keys.
 * Each child's map values are collapsed into a set. The first set seeds the running intersection,
 * and each later set is filtered against it. The surviving values are returned in a new map keyed
 * "0", "1" and so on.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class IntersectValuesOperation extends COperation {
	public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/IntersectValuesOperation.java#1 $";
	private final static String cvsTagName = "$Name$";


	protected Object _invoke(HashMap hmContext) throws AustinException{
		HashMap hmIntersect = new HashMap();
		HashSet hsIntersect = new HashSet();
		
		// With no children the loop is skipped and an empty map is returned.
		for(int i = 0; i < m_alChildren.size(); i++) {
			HashSet hs = new HashSet();
			HashMap hm = (HashMap) ( (IOperation)m_alChildren.get(i) ).invoke(hmContext);
			// put hashmap values into a set
			for(Iterator hmKeysIterator = hm.keySet().iterator(); hmKeysIterator.hasNext(); ){
				// Equal values under different keys of one map collapse into a single set element.
				hs.add(hm.get(hmKeysIterator.next()));
			}
			// intersect set with prior set result; if first set put values in
			HashSet hsNewIntersect = new HashSet();
			for(Iterator hsIterator = hs.iterator(); hsIterator.hasNext(); ){
				Object o = hsIterator.next(); 
				// Example: children returning {a:1, b:2} and {x:2, y:3} give the sets {1,2} and
				// then {2}, so the result is {"0":2}.
				if(0 != i && !hsIntersect.contains(o)) {
					continue; // value not in previous intersection set
				}
				hsNewIntersect.add(o);
			}
			hsIntersect = hsNewIntersect;
		}
		
		// put result back into hash
		int i = 0;
		// Keys follow the HashSet's iteration order, not the order of any input map.
		for(Iterator hsIntersectIterator = hsIntersect.iterator(); hsIntersectIterator.hasNext(); ){
			hmIntersect.put("" + i, hsIntersectIterator.next());
			i++;
		}
		
		
		return(hmIntersect);
	}

}
