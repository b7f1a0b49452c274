/*
 * Adds a PRECISION attribute to each NUMBER or CURRENCY node that lacks one, set to the largest
 * count of fractional digits among that node's numeric item values, or 0 when none is found.
 * insert reads the candidate attribute rows, builds a node-to-precision map from one grouped
 * query, then inserts one row per candidate in a single transaction.
 */
package com.ibm.ccd.envexpimp.migration;

import com.ibm.ccd.common.context.AustinContext;

import java.util.HashMap;

class InsertPrecision {

    /**
     * Created with the object, for the fixed "trigo" company and "Admin" user, and used by every
     * query in insert.
     */
    AustinContext ctx = AustinContext.getInitializedContext("trigo","Admin");
    
    // ---------------------------------------------------------------------
	// Worker method
	// ---------------------------------------------------------------------
 	public static void main(String[] argv)
	{
		InsertPrecision precision = new InsertPrecision();
		precision.insert();

	}
	
	void insert(){
		try
		{
			// Keeps only the latest version row per node, spec and company by matching the maximum
			// NOA_NEXT_VERSION_ID, and skips nodes that already have PRECISION, so a rerun adds no
			// duplicates.
			String getNodesQuery = "select * from TCTG_NOA_NODE_ATTRIBUTES ALIAS " + 
									"where (NOA_VALUE='NUMBER' or NOA_VALUE='CURRENCY') and NOA_COMPANY_ID>0 " +
									"and NOA_NEXT_VERSION_ID = " + 
									"(select max(NOA_NEXT_VERSION_ID) from TCTG_NOA_NODE_ATTRIBUTES " +
									"where ALIAS.NOA_NODE_ID = NOA_NODE_ID and ALIAS.NOA_SPEC_ID = NOA_SPEC_ID and ALIAS.NOA_COMPANY_ID = NOA_COMPANY_ID) " +
									"and not exists(select * from noa where noa_name='PRECISION' and noa_node_id = ALIAS.noa_node_id and ALIAS.NOA_SPEC_ID = NOA_SPEC_ID and ALIAS.NOA_COMPANY_ID = NOA_COMPANY_ID)";
			
			String nodeRecords[][] = ctx.getDBContext().executeQuery(getNodesQuery);
			
			if(nodeRecords!=null && nodeRecords.length>0){
				System.out.println("+++ " + nodeRecords.length + " records to be inserted");
				System.out.println("\n+++ Processing item attributes table (ITA) to find precision of each node. ");
				
				// Per node, takes each value's fractional part as text from the dot on, turns
				// zeros into spaces and trims the right so trailing zeros drop; for 12.340 this
				// leaves ".34", length 3, minus 1 gives 2.
				String getMaxPrecisionQuery = "select ITA_NODE_ID, max(length(rtrim(replace(substr(char(ITA_VALUE_NUMERIC-int(ITA_VALUE_NUMERIC)), locate('.',char(ITA_VALUE_NUMERIC-int(ITA_VALUE_NUMERIC)))), '0', ' '))))-1 from ITA group by ITA_NODE_ID";
				// '-1' is done for the fractional part added
				
				String maxPrecision[][] = ctx.getDBContext().executeQuery(getMaxPrecisionQuery);
				
				System.out.println("\n+++ Inserting PRECISION records for nodes of type NUMBER and CURRENCY");
				
				HashMap precisionHash = new HashMap();
				
				for(int prec_rec_id =0; prec_rec_id<maxPrecision.length; prec_rec_id++){
					precisionHash.put(maxPrecision[prec_rec_id][0], maxPrecision[prec_rec_id][1]);
				}
					
				ctx.getDBContext().useTransaction();
				for(int rec_id=0; rec_id<nodeRecords.length; rec_id++){
					
					//Precision value for nodes of type NUMBER and CURRENCY
	                String companyId = nodeRecords[rec_id][0];
	                // Columns are read by position from select *: 0 company, 1 spec, 2 node, 5
	                // order, 6 version, 7 next version.
	                String specId = nodeRecords[rec_id][1];
	                //node id is given by nodeRecords[rec_id][2]
	                String order = nodeRecords[rec_id][5];
	                String version = nodeRecords[rec_id][6];
	                String nextVersion = nodeRecords[rec_id][7];
	                String nodeId = nodeRecords[rec_id][2];
	                
	                String precision = "0";
	                precision = (String) precisionHash.get(nodeId);
	                // Nodes with no numeric item values have no map entry and get precision 0.
	                if(precision==null) precision = "0";
	                                
	                // Spec and node names are looked up only for the printout, and each lookup
	                // expects at least one row.
	                String getSpecName = "select spc_name from spc where spc_id=" + specId;
	                String specName[][] = ctx.getDBContext().executeQuery(getSpecName);
	                String getNodeName = "select nod_name from nod where nod_id=" + nodeId;
	                String nodeName[][] = ctx.getDBContext().executeQuery(getNodeName);
	                
	                System.out.println("\n\nSpec:" + specName[0][0] + "\nNode: " + nodeName[0][0] + "\nPrecision: "+ precision);
	                
	               	// The insert lists no columns, so its values follow the table's column order,
	               	// putting 'PRECISION' and the precision in slots 3 and 4.
	               	String InsertQuery = "insert into TCTG_NOA_NODE_ATTRIBUTES values (" + 
	               							companyId + ", " + specId + ", " + 
	                           				nodeId + ", 'PRECISION', " + "'" + precision + "', " + 
	                           				order + ", " + version + ", " + nextVersion + ")";
	               	ctx.getDBContext().executeUpdate(InsertQuery);
	               	
				}
				// All inserts commit together; an exception instead reaches the catch, which rolls
				// them back.
				ctx.getDBContext().commit();
				System.out.println("\n+++ Records inserted for specifying PRECISION");
			}
			else{
				 System.out.println("+++ No records to be processed");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ctx.getDBContext().rollback();
			System.out.println("+++ Rolled back the transaction");
		}
		finally
	    {
			ctx.getDBContext().cleanUp();
		}
	}
}
