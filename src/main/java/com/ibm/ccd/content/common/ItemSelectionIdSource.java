/*
 * Supplies the item ids of an entry selection, either by running the selection's own SQL or by
 * wrapping it in a query that orders the ids by one attribute's stored values. getIds builds and
 * runs a fresh query on each call for the requested start..end window. size runs a count query
 * once and caches the result in _size. Sorting depends on _sortOrder, _nodeId and _nodeType, which
 * come from the base class.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AbstractEntryIdSource;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntrySelection;

/**
 * Supplies the item ids of an entry selection, optionally sorted by an attribute value
 */
class ItemSelectionIdSource extends AbstractEntryIdSource
{
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger ( ItemSelectionIdSource.class.getName() );

 
  /**
   * -1 marks the count as not yet computed; size() fills it on its first successful call and
   * returns the cached value afterwards.
   */
  private int _size = -1;
  private IEntrySelection _selection;

  ItemSelectionIdSource (AustinContext ctx, IEntrySelection selection)
  {
    super(ctx, selection.getContainer());
    _selection = selection;
  }

  /**
   * Creates a list of Item ids
   * @param int start
   * @param int end
   * @return int[] a list of ids
   */
  public int[] getIds(int start, int end) throws AustinException
  {
    String selection_sql = _selection.toSql(false);
    logger.debug (" ItemSelectionIdSource::selection_sql -> " + selection_sql) ;

    // A null selection SQL returns an empty array without touching the database.
    if (null == selection_sql) return new int[0];

    // Only add the sorting with clause if the id list is going to use it:
    // if a sort order was chosen, the sorting attribute is the one given by _nodeId
    boolean sort =  (_sortOrder != SortingOrderEnum.UNDEFINED_ENUM);
    int[] ids = null;

    // Sorting needs two statements, a with clause and the ordered select, which newQuery combines.
    if (sort)
    {
      // For entire-catalog selections the itm_id IN filter is left empty, so every item of the
      // container version qualifies. The temp table name is taken from the selection's hashCode.
      String topwc = SQLConstJava.getIdsItemSelectionIdSourceTopWithClause(
        AttrValue.getColumnNameForType (_nodeType),
        _nodeId,
        _selection.getCompanyId(),
        _selection.getContainer().getId(),
        _selection.getVersionId(),        
        (SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()) ? "" : "         AND itm_id IN ( " + selection_sql + " ) "),
        AttrValue.getDbNullValueForType(_nodeType),
        "TEMP_" + _selection.hashCode (),
        _selection.getTopWithClause()
                      );

      // VARCHAR2 values are ordered by UPPER(value) so that text sorts case-insensitively; DESC is
      // appended only for descending order.
      String query = SQLConstJava.getIdsItemSelectionIdSource(
        AttrValue.getColumnNameForType (_nodeType),
        _nodeId,
        _selection.getCompanyId(),
        _selection.getContainer().getId(),
        _selection.getVersionId(),        
        (SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()) ? "" : "         AND itm_id IN ( " + selection_sql + " ) "),
        AttrValue.getDbNullValueForType(_nodeType),
        selection_sql,
        (_nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value"), // Use of upper case function for case insensitive OR alpha ordering!!!
        (_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC "  : ""));

      // start and end are passed to newQuery to limit the rows that are returned.
      IQuery q = _ctx.getDBContext().newQuery(topwc, query, start, end);
      logger.debug (" ItemSelectionIdSource::Search Query -> " + q) ;

      ids = (int[])q.execute(Int1DProcessor.inst(true));
    }
    else
    {
      // Without a sort order, the selection's own with clause and SQL run unchanged.
      IQuery q = _ctx.getDBContext().newQuery(_selection.getTopWithClause(), selection_sql, start, end);
      logger.debug (" ItemSelectionIdSource::Search Query -> " + q) ;

      ids = (int[])q.execute(Int1DProcessor.inst(true));
    }

    return ids;
  }

  public int size () throws AustinException
  {
    if ( _size == -1 )
    {
      String countSql = _selection.toSql(true);
      String query = (null == countSql) ? null : _selection.getTopWithClause() + countSql;
      logger.debug (" ItemSelectionIdSource::Count query" + " - " + "[ "+ query +" ] ") ;
      
      // A null count query returns 0 but leaves _size at -1, so the next call tries again.
      if ( null == query ) return 0;
      // The first cell of the result falls back to "0" through checkString before it is parsed.
      _size = Integer.parseInt (StringUtils.checkString (_ctx.getDBContext().executeQuery (query)[0][0], "0"));
    }
    return _size;
  }
}
