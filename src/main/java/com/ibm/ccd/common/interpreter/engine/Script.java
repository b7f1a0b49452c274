/*
 * Holds a parsed script as a tree of operations under one root, plus a table of script-defined
 * functions, and runs either the whole tree or one named function against a shared context map.
 * Parsing goes through ScriptCache.getScript, which is given the reader, mode and error list.
 * _getScript does the lexing and parsing itself, gathers non-fatal and fatal errors into the
 * caller's list and closes the reader. Both run and runFunction store the AustinContext in the map
 * and swap in fresh stack-frame structures for the call, then restore the caller's ones so nested
 * runs do not share frames.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.error.ScriptParsingException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.operation.ConstantObjectOperation;
import com.ibm.ccd.common.interpreter.operation.FunctionOperation;
import com.ibm.ccd.common.interpreter.util.OperationInfo;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class Script {

    /**
     * the accepted Licensed Materials Notice
     */
    public static final String copyright = "Licensed Material - Property of Example Software , "
            + "5724-I68. (C) Copyright Example Software Inc. 2000, 2004 - All Rights Reserved. US "
            + "Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Software Inc.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/engine/Script.java#3 $";

    private static final String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(Script.class.getName());

    public static final boolean B_JSP_LIKE = true;

    /**
     * Maps each function name to its FunctionOperation; getFunctionFromAlias hands out clones, so
     * the stored entries act as templates.
     */
    protected HashMap m_hmFunctions = new HashMap();

    protected IOperation m_iopRoot;

    /**
     * Lexer mode used when parsing; main sets it from the jsplike parameter.
     */
    protected boolean m_bMode = false;

    public static final String[] CONSTANTS = { "true", "false", "\"\"", "null" };

    /**
     * isOperator compares tokens against these spellings, ignoring case.
     */
    public static final String[] OPERATORS = { "+", "-", "*", "/", "=", "!=",
            "<", "<=", ">", ">=", "&&", "||", "!" };

    public Script(boolean bMode) {
        m_bMode = bMode;
    }

    public void setFunction(String sFunctionName, FunctionOperation cop) {
        m_hmFunctions.put(sFunctionName, cop);
    }

    public boolean hasFunction(String sFunctionName) {
        return m_hmFunctions.keySet().contains(sFunctionName);
    }

    public FunctionOperation getFunction(String sFunctionName) {
        return (FunctionOperation) m_hmFunctions.get(sFunctionName);
    }

    public COperation getOperationFromAlias(String sAlias) throws AustinException {
        return OperationInfo.getOperationFromAlias(sAlias);
    }

    /**
     * Script-defined functions take precedence over built-in operations with the same alias. Any
     * throwable, including an AustinException from OperationInfo, is printed to stderr and
     * rethrown as a LocalizedException that carries the alias.
     */
    public COperation getOperationOrFunctionFromAlias(String sAlias) throws AustinException {
        try {
            COperation cop = getFunctionFromAlias(sAlias);
            if (null == cop) {
                cop = OperationInfo.getOperationFromAlias(sAlias);
            }
            return cop;
        }
        catch (Throwable t) {
            System.err.println("Operation [" + sAlias + "]");
            t.printStackTrace();
            LocalizedException ae = new LocalizedException("Undefined Operation: [" + sAlias
                    + "]", t);
            ae.setMsg(ResourceList.EXCEPTION_INFO_SCRIPT_UNDEFINED_OPERATION, new Object[] { sAlias }); 
            throw ae;
        }
    }

    /**
     * Returns null when no function has this name; otherwise it returns a clone of the stored
     * function instead of the stored object.
     */
    public COperation getFunctionFromAlias(String sAlias) throws AustinException {
        COperation cop = getFunction(sAlias);
        if (null != cop) {
            cop = (COperation) ((FunctionOperation) cop).clone();
        }
        return cop;
    }

    public void setRootOperation(IOperation iop) {
        m_iopRoot = iop;
    }

    public IOperation getRootOperation() {
       return m_iopRoot;
    }

    /**
     * Wraps run in a perf-log iteration named after the script; on an AustinException it logs the
     * whole context map before rethrowing, and the iteration ends either way.
     */
    public void run(AustinContext ctx, String sScriptName, HashMap hmContext)
            throws AustinException {
        ctx.getPerfLog().beginIteration("Script::run::" + sScriptName);
        try {
            run(ctx, hmContext);
        }
        catch (AustinException e) {
            logger.error("ScriptContext\n" + hmContext);
            throw e;
        }
        finally {
            ctx.getPerfLog().endIteration("Script::run::" + sScriptName);
        }
    }

    /**
     * The in-script flag stays set for the whole invocation and is cleared in the outer finally,
     * even when the root operation throws.
     */
    public void run(AustinContext ctx, HashMap hmContext) throws AustinException {
        ctx.setIsInScript(true);
        try {
            // The caller's frame list and frame map, possibly null, are saved so that a script run
            // from inside another gets its own empty ones; the outer ones are put back in the
            // finally block.
            ArrayList alStackFrames = (ArrayList) hmContext
                    .get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
            HashMap hmMap = (HashMap) hmContext
                    .get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);
            hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
            hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
            hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
            try {
                m_iopRoot.invoke(hmContext);
            }
            finally {
                hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, alStackFrames);
                hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, hmMap);
            }
        }
        finally {
            ctx.setIsInScript(false);
        }
    }

    /**
     * Calls one named function with Java values as arguments. Plain objects are wrapped as
     * ConstantObjectOperation nodes and COperation arguments pass through unchanged, so a list of
     * "a" and 3 becomes two constant operations. It does the same frame swap as run, and the perf
     * iteration is named after the function.
     */
    public Object runFunction(AustinContext ctx, HashMap hmContext, String sFunctionName,
            ArrayList alArgs) throws AustinException {
        ArrayList alStackFrames = (ArrayList) hmContext
                .get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap hmMap = (HashMap) hmContext
                .get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);
        hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
        hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
        hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
        ctx.getPerfLog().beginIteration("Script::runFunction::" + sFunctionName);
        try {
            ArrayList alScriptArgs = new ArrayList();
            Object arg;
            for (int i = 0; i < alArgs.size(); i++) {
                arg = alArgs.get(i);
                alScriptArgs.add((arg instanceof COperation) ? arg
                        : new ConstantObjectOperation(arg));
            }
            // The clone, not the stored function, receives the arguments through init before it is
            // invoked.
            COperation cop = getFunctionFromAlias(sFunctionName);
            cop.init(alScriptArgs);
            return cop.invoke(hmContext);
        }
        catch (AustinException e) {
            logger.error("ScriptContext\n" + hmContext);
            throw e;
        }
        finally {
            hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, alStackFrames);
            hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, hmMap);
            ctx.getPerfLog().endIteration("Script::runFunction::" + sFunctionName);
        }
    }

    /**
     * Uses mode false and a fresh error list that the caller cannot read afterwards.
     */
    public static Script getScript(AustinContext ctx, Reader in) throws AustinException {
        return getScript(ctx, in, false, new ArrayList());
    }

    public static Script getScript(AustinContext ctx, Reader in, boolean bMode)
            throws AustinException {
        return getScript(ctx, in, bMode, new ArrayList());
    }

    public static Script getScript(AustinContext ctx, Reader in, boolean bMode,
            ArrayList alErrors) throws AustinException {
        return ScriptCache.getScript(ctx, in, bMode, alErrors);
    }

    /**
     * ctx may be null, as it is when called from main; then messages come from ResourceList.format
     * and no perf iteration is recorded.
     */
    static Script _getScript(AustinContext ctx, Reader in, boolean bMode, ArrayList alErrors)
            throws AustinException {
        if (null != ctx) {
            ctx.getPerfLog().beginIteration("Script::parsing");
        }
        boolean bNonFatalErrorsOnly = false;
        Script sc = null;
        Parser p = null;
        try {
            Lexer l = new Lexer(in);
            l.setMode(bMode);
            p = new Parser(l);
            p.parse();
            alErrors.addAll(p.getNonFatalErrors());
            // Non-fatal errors still fail the parse, and the check counts everything in alErrors,
            // so entries already in the caller's list also cause a failure. For example, two
            // non-fatal errors give size 2, the AustinException below is thrown, and the flag
            // stops the catch block from adding them a second time.
            if (alErrors.size() > 0) {
                bNonFatalErrorsOnly = true;
                throw new AustinException(((null != ctx) ? ctx.getMessage(ResourceList.GENERAL_INFO_SCRIPT_ENGINE_ERROR_PARAM, new Object[] { alErrors }) : ResourceList.format(ResourceList.GENERAL_INFO_SCRIPT_ENGINE_ERROR_PARAM, new Object[] { alErrors })).toString());
            }
            sc = p.getScript();
        }
        catch (AustinException e) {
            // Only a real parser failure adds the non-fatal errors, then a ScriptError with the
            // message and the parser's current line (-1 without a parser), then any fatal error.
            if (!bNonFatalErrorsOnly) {
                if (p != null) {
                    alErrors.addAll(p.getNonFatalErrors());
                }
                alErrors
                        .add(new ScriptError(e.getMessage(), ((p != null) ? p.getLine() : -1), -1,
                                -1));
                if (p.getFatalError() != null) {
                    alErrors.add(p.getFatalError());
                }
            }
            throw new ScriptParsingException(alErrors, e);
        }
        catch (Throwable e) {
            if (null != p) {
                alErrors.addAll(p.getNonFatalErrors());
            }

            int errorLine = (p != null) ? p.getLine() : -1;
            ScriptError seOtherError = new ScriptError("Script parsing failed: " + e.getMessage(),
                    errorLine, -1, -1);
            seOtherError.setMsg(ResourceList.EXCEPTION_INFO_SCRIPT_PARSING_FAIL, new Object[] { ""+errorLine }); 

            alErrors.add(seOtherError);

            throw new ScriptParsingException(alErrors, e);
        }
        finally {
            // The reader is closed on every path, and any error from closing it is ignored.
            try {
                in.close();
            }
            catch (Exception e) {
            }
            if (null != ctx) {
                ctx.getPerfLog().endIteration("Script::parsing");
            }
        }
        return sc;
    }

    public void dumpTree(Writer out) throws AustinException {
        try {
            dumpTree(out, getRootOperation(), 0);
        }
        catch (Exception e) {
            throw new AustinException("An error occurred in the scripting engine.", e);
        }
    }

    /**
     * Prints the tree in preorder: two spaces of indent per level, then the depth in brackets and
     * the node's toString. A node at depth 2 starts with four spaces and [2]. Output is flushed
     * after each node.
     */
    protected void dumpTree(Writer out, IOperation iop, int nDepth) throws Exception {
        ArrayList al = iop.getChildren();
        int i;
        for (i = 0; i < nDepth; i++) {
            out.write("  ");
        }
        out.write("[" + nDepth + "]" + iop);
        out.write("\n");
        if (null != al) {
            for (i = 0; i < al.size(); i++) {
                dumpTree(out, (IOperation) al.get(i), nDepth + 1);
            }
        }
        out.flush();
    }

    public boolean getMode() {
        return m_bMode;
    }

    /**
     * No arguments, --help or a missing scriptpath all go to printUsage, which exits the JVM.
     * Otherwise the parsed tree is printed to stdout, any exception prints a stack trace, and the
     * finally block exits with status 0.
     */
    public static void main(String[] argv) {
        if ((argv.length < 1) || ("--help".equals(argv[0]))) {
            printUsage(0);
        }
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        try {
            String sScriptPath = (String) hmParameters.get("scriptpath");
            boolean bJspLike = "true".equals(StringUtils.checkString((String) hmParameters
                    .get("jsplike"), "false"));

            if (null == sScriptPath) {
                printUsage(0);
            }

            Script sc = Script.getScript(null, new AustinReader(sScriptPath), bJspLike);
            sc.dumpTree(new PrintWriter(System.out));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            System.exit(0);
        }
    }

    public static void printUsage(int nReturnCode) {
        System.out.println("Usage:"
        +"\n-scriptpath=xxx -jsplike=true|false -dump=true|false"
        +"\n--help"
            );
        System.exit(nReturnCode);
    }

    /**
     * Null or empty tokens are never operators; any other token must equal one of OPERATORS
     * ignoring case, so "&&" matches and "+=" does not.
     */
    public static boolean isOperator(String sToken) {
        if ((null == sToken) || ("".equals(sToken))) {
            return false;
        }
        for (int i = 0; i < OPERATORS.length; i++) {
            if (sToken.equalsIgnoreCase(OPERATORS[i])) {
                return true;
            }
        }
        return false;
    }
}
