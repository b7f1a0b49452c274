package com.ibm.ccd.common.interpreter.operation;

/**
 * Holds the text of a script comment. It defines no _invoke of its own.
 */
public class CommentOperation extends COperation
{
    /**************************************************************************************************************/
    /***************************************** Members ************************************************************/
    /**************************************************************************************************************/
    /**
     * The text of the comment this <code>CommentOperation</code> represents...
     */	
	protected StringBuffer m_sbComment = new StringBuffer();
	
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * Appends the given text to the comment of this <code>CommentOperation</code>...
	 * 
	 * @param sComment the text to append
	 */
	public void appendComment(String sComment)
	{
		// Text is appended with no separator, so callers add any line breaks themselves.
		m_sbComment.append(sComment);
	}
	
	/**
	 * Returns the comment text of this <code>CommentOperation</code>...
	 * 
	 * @return the comment text this <code>CommentOperation</code> represents...
	 */
	public String getComment()
	{
		return m_sbComment.toString();
	}
}
