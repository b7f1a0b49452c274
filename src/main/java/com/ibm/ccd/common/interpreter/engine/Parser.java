/*
 * Parses a script by recursive descent over a Lexer, with one token of lookahead. parse repeatedly
 * calls parseStatement, which dispatches to the statement and expression methods and builds
 * IOperation nodes positioned by at(). m_ctc tracks the variables declared in each scope;
 * pushScope and popScope are always paired in finally blocks. A syntax error calls fail, which
 * records a ScriptError and throws. An undeclared variable is only added to the non-fatal list, so
 * parsing goes on. Calls resolve to converters, operations, script functions or Java methods in
 * parseCall.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.BinaryOperation;
import com.ibm.ccd.common.interpreter.operation.BreakContinueOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.operation.CommentOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantBooleanOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantMapOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantNumberOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantObjectOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantStringOperation;
import com.ibm.ccd.common.interpreter.operation.ForOperation;
import com.ibm.ccd.common.interpreter.operation.FunctionOperation;
import com.ibm.ccd.common.interpreter.operation.GetAttrOperation;
import com.ibm.ccd.common.interpreter.operation.GetOperation;
import com.ibm.ccd.common.interpreter.operation.IfElseOperation;
import com.ibm.ccd.common.interpreter.operation.ObjectAdapter;
import com.ibm.ccd.common.interpreter.operation.ReturnOperation;
import com.ibm.ccd.common.interpreter.operation.SequenceOperation;
import com.ibm.ccd.common.interpreter.operation.ToNumberOperation;
import com.ibm.ccd.common.interpreter.operation.ToStringOperation;
import com.ibm.ccd.common.interpreter.operation.UnaryOperation;
import com.ibm.ccd.common.interpreter.operation.WhileOperation;
import com.ibm.ccd.common.interpreter.util.OperationInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the operation tree of a script from the tokens of a Lexer.
 * <pre>
 * statement := 'var' name ['=' expr] {',' name ['=' expr]} ';'
 *            | 'function' name '(' [name {',' name}] ')' block
 *            | 'if' '(' expr ')' statement ['else' statement]
 *            | 'for' '(' [statement] ';' [expr] ';' [expr] ')' statement
 *            | 'while' '(' expr ')' statement
 *            | 'break' ';' | 'continue' ';' | 'return' [expr] ';'
 *            | block | expr ';' | comment
 * expr      := target '=' expr | expr ('||' '&&' '==' '!=' '&lt;' '&lt;=' '&gt;' '&gt;=' '+' '-' '*' '/') expr
 *            | ('-' | '!' | '++' | '--') expr | primary
 * primary   := number | string | 'true' | 'false' | 'null' | '[' ']' | '(' expr ')'
 *            | name | name '(' [expr {',' expr}] ')' [block] | name block
 *            | primary '[' expr ']' | primary '.' name '(' [args] ')' [block]
 *            | primary '++' | primary '--'
 * </pre>
 * A block written after a call is its last argument. a.op(b) is the call op(a, b). A function
 * defined in the script is called like an operation. A name used before its declaration is an
 * error, except as a plain argument of a call: the operation may set it.
 */
public class Parser {

    /**
     * Binary operators by precedence, loosest first.
     */
    private static final String[][] BINARY_LEVELS = { { "||" }, { "&&" }, { "==", "!=" },
            { "<", "<=", ">", ">=" }, { "+", "-" }, { "*", "/" } };

    /**
     * Maps each operator symbol to its BinaryOperation code. The two arrays in the static block
     * must list the operators in the same order.
     */
    private static final HashMap BINARY_OPS = new HashMap();

    static {
        String[] asOps = { "+", "-", "*", "/", "==", "!=", "<", "<=", ">", ">=", "&&", "||" };
        int[] anOps = { BinaryOperation.ADD, BinaryOperation.SUB, BinaryOperation.MUL,
                BinaryOperation.DIV, BinaryOperation.EQ, BinaryOperation.NE, BinaryOperation.LT,
                BinaryOperation.LE, BinaryOperation.GT, BinaryOperation.GE, BinaryOperation.AND,
                BinaryOperation.OR };
        for (int i = 0; i < asOps.length; i++) {
            BINARY_OPS.put(asOps[i], new Integer(anOps[i]));
        }
    }

    protected Lexer m_lexer;

    protected Lexer.Token m_tok;

    /**
     * The token after m_tok. parseArgument needs it to see whether a name is directly followed by
     * "," or ")".
     */
    protected Lexer.Token m_tokNext;

    /**
     * The token consumed last.
     */
    protected Lexer.Token m_tokPrev;

    protected Script m_script;

    /**
     * Records declared names by scope; checkVariable decides whether a name read as a value gets
     * an "Undeclared variable" error.
     */
    protected CompileTimeContext m_ctc = new CompileTimeContext();

    protected ArrayList m_alNonFatalErrors = new ArrayList();

    /**
     * Set only by fail, just before it throws; the thrown exception carries no details.
     */
    protected ScriptError m_seFatalError = null;

    public Parser(Lexer l) {
        m_lexer = l;
        // Reads the lexer's jsp-like flag here, so setMode must already have been called.
        m_script = new Script(l.m_bJspLike);
    }

    public Script getScript() {
        return m_script;
    }

    public ArrayList getNonFatalErrors() {
        return m_alNonFatalErrors;
    }

    public ScriptError getFatalError() {
        return m_seFatalError;
    }

    /**
     * The line being parsed.
     */
    public int getLine() {
        // Before parse has read a token, m_tok is null and the lexer's own line is used.
        return (null != m_tok) ? m_tok.m_nLine : m_lexer.getLine();
    }

    public void parse() throws AustinException {
        // Two tokens are read up front so that both m_tok and m_tokNext are filled before the
        // first statement.
        m_tok = m_lexer.nextToken();
        m_tokNext = m_lexer.nextToken();
        SequenceOperation seq = new SequenceOperation();
        while (Lexer.EOF != m_tok.m_nType) {
            // Empty statements come back as null, and add drops them.
            add(seq, parseStatement());
        }
        m_script.setRootOperation(seq);
    }

    // ------------------------------------------------------------------ tokens

    protected Lexer.Token next() throws AustinException {
        Lexer.Token tok = m_tok;
        m_tokPrev = tok;
        m_tok = m_tokNext;
        // Once m_tok is EOF, the lookahead stays EOF and the lexer is not read again, so repeated
        // next() calls at the end are harmless.
        m_tokNext = (Lexer.EOF == m_tok.m_nType) ? m_tok : m_lexer.nextToken();
        return tok;
    }

    protected boolean accept(String sSymbol) throws AustinException {
        if (m_tok.is(sSymbol) && (Lexer.STRING != m_tok.m_nType)) {
            next();
            return true;
        }
        return false;
    }

    protected Lexer.Token expect(String sSymbol) throws AustinException {
        if (!m_tok.is(sSymbol)) {
            // fail always throws, so next() is reached only on a match.
            fail("'" + sSymbol + "' expected but " + m_tok + " found");
        }
        return next();
    }

    protected String expectName() throws AustinException {
        if (Lexer.NAME != m_tok.m_nType) {
            fail("name expected but " + m_tok + " found");
        }
        return next().m_sText;
    }

    protected void fail(String sMessage) throws AustinException {
        // The error points at the current token, which is the one that broke the rule.
        m_seFatalError = new ScriptError(sMessage, m_tok.m_nLine, m_tok.m_nBeginOffset,
                m_tok.m_nEndOffset);
        throw new AustinException("Syntax error");
    }

    protected void error(String sMessage, Lexer.Token tok) {
        m_alNonFatalErrors.add(new ScriptError(sMessage, tok.m_nLine, tok.m_nBeginOffset,
                tok.m_nEndOffset));
    }

    /**
     * A statement ends with ';', which may be left out before '}', at the end, and after a block
     * (a call with a block, as useTransaction { ... }).
     */
    protected void endStatement() throws AustinException {
        // "}" and EOF are left in place for the enclosing block or loop. A "}" just consumed means
        // the statement ended in a block, as in useTransaction { ... } x = 1.
        if (!accept(";") && !m_tok.is("}") && (Lexer.EOF != m_tok.m_nType)
                && !((null != m_tokPrev) && m_tokPrev.is("}"))) {
            fail("';' expected but " + m_tok + " found");
        }
    }

    protected static IOperation at(IOperation iop, Lexer.Token tok) {
        // Gives the operation the token's line and offsets so later errors can point to it; the
        // same object is returned for chaining.
        iop.setOffset(tok.m_nLine, tok.m_nBeginOffset, tok.m_nEndOffset);
        return iop;
    }

    protected static void add(SequenceOperation seq, IOperation iop) {
        if (null != iop) {
            seq.add(iop);
        }
    }

    // ------------------------------------------------------------------ statements

    protected IOperation parseStatement() throws AustinException {
        // The order of checks matters: comments and TEXT tokens are handled before any keyword
        // test, and "<%=" before expressions.
        Lexer.Token tok = m_tok;
        if (Lexer.COMMENT == tok.m_nType) {
            next();
            CommentOperation cop = new CommentOperation();
            cop.appendComment(tok.m_sText);
            return at(cop, tok);
        }
        if (Lexer.TEXT == tok.m_nType) {
            next();
            return write(new ConstantStringOperation(tok.m_sText), tok);
        }
        if (Lexer.STRING == tok.m_nType) {
            IOperation iop = parseExpression();
            endStatement();
            return iop;
        }
        // Only the lexer produces "<%=" and the matching "%>"; the expression's value goes to
        // write.
        if (accept("<%=")) {
            IOperation iop = parseExpression();
            expect("%>");
            return write(iop, tok);
        }
        if (accept(";")) {
            return null;
        }
        if (tok.is("{")) {
            return parseBlock();
        }
        if (accept("var")) {
            IOperation iop = parseVar(tok);
            endStatement();
            return iop;
        }
        if (accept("function")) {
            return parseFunction(tok);
        }
        if (accept("if")) {
            expect("(");
            IOperation iopCond = parseExpression();
            expect(")");
            IOperation iopTrue = parseScopedStatement();
            // comments between the branch and 'else'
            SequenceOperation seqComments = new SequenceOperation();
            // Comments after the true branch would hide a following 'else' from accept, so they
            // are taken first. The comments in "if (a) x(); // c\n else y();" come out after the
            // IfElseOperation in one sequence.
            while (Lexer.COMMENT == m_tok.m_nType) {
                add(seqComments, parseStatement());
            }
            IOperation iop = accept("else")
                    ? new IfElseOperation(iopCond, iopTrue, parseScopedStatement())
                    : new IfElseOperation(iopCond, iopTrue);
            if (0 == seqComments.getChildren().size()) {
                return at(iop, tok);
            }
            SequenceOperation seq = new SequenceOperation();
            seq.add(at(iop, tok));
            seq.add(seqComments);
            return at(seq, tok);
        }
        if (accept("while")) {
            expect("(");
            IOperation iopCond = parseExpression();
            expect(")");
            return at(new WhileOperation(iopCond, parseScopedStatement()), tok);
        }
        if (accept("for")) {
            return parseFor(tok);
        }
        if (accept("break")) {
            endStatement();
            return at(new BreakContinueOperation(ReturnBreakContinueException.BREAK), tok);
        }
        if (accept("continue")) {
            endStatement();
            return at(new BreakContinueOperation(ReturnBreakContinueException.CONTINUE), tok);
        }
        if (accept("return")) {
            // "return;" and "return }" return null.
            IOperation iopValue = (m_tok.is(";") || m_tok.is("}"))
                    ? new ConstantObjectOperation(null) : parseExpression();
            endStatement();
            return at(new ReturnOperation(iopValue), tok);
        }
        IOperation iop = parseExpression();
        endStatement();
        return iop;
    }

    /**
     * A statement with a scope of its own, as the branches and bodies of if, while and for.
     */
    protected IOperation parseScopedStatement() throws AustinException {
        // A var declared inside a branch or loop body is gone after it. The finally keeps the
        // scope stack balanced when fail throws.
        m_ctc.pushScope();
        try {
            // comments before the statement belong with it
            SequenceOperation seq = new SequenceOperation();
            while (Lexer.COMMENT == m_tok.m_nType) {
                add(seq, parseStatement());
            }
            IOperation iop = parseStatement();
            if (0 == seq.getChildren().size()) {
                // An empty statement ";" gives null, and is replaced by an empty sequence so that
                // every branch and body is non-null.
                return (null != iop) ? iop : new SequenceOperation();
            }
            add(seq, iop);
            return seq;
        }
        finally {
            m_ctc.popScope();
        }
    }

    protected SequenceOperation parseBlock() throws AustinException {
        Lexer.Token tok = expect("{");
        SequenceOperation seq = new SequenceOperation();
        at(seq, tok);
        m_ctc.pushScope();
        try {
            while (!m_tok.is("}")) {
                // Without this check, EOF would reach parseStatement and fail with a less precise
                // "expression expected" message.
                if (Lexer.EOF == m_tok.m_nType) {
                    fail("'}' expected but " + m_tok + " found");
                }
                add(seq, parseStatement());
            }
            // Consumes the "}", which endStatement later sees as m_tokPrev.
            next();
        }
        finally {
            m_ctc.popScope();
        }
        return seq;
    }

    protected IOperation parseVar(Lexer.Token tok) throws AustinException {
        SequenceOperation seq = new SequenceOperation();
        do {
            Lexer.Token tokName = m_tok;
            String sName = expectName();
            IOperation iopValue = accept("=") ? parseExpression() : new ConstantObjectOperation(null);
            // The name is declared after its initializer is parsed, so "var x = x" reports x as
            // undeclared unless an outer x exists.
            m_ctc.createVariable(sName);
            seq.add(at(new BinaryOperation(BinaryOperation.DECLARE,
                    at(new GetOperation(sName), tokName), iopValue), tokName));
        } while (accept(","));
        // A single name gives its DECLARE operation alone; "var a, b" gives a sequence of two.
        return (1 == seq.getChildren().size()) ? (IOperation) seq.getChildren().get(0) : at(seq, tok);
    }

    protected IOperation parseFunction(Lexer.Token tok) throws AustinException {
        String sName = expectName();
        ArrayList alArgNames = new ArrayList();
        expect("(");
        if (!m_tok.is(")")) {
            do {
                alArgNames.add(expectName());
            } while (accept(","));
        }
        expect(")");
        FunctionOperation fop = new FunctionOperation(sName, alArgNames);
        at(fop, tok);
        // known before its body, so that the function can call itself
        m_script.setFunction(sName, fop);
        // Arguments get a scope of their own around the body; parseBlock then opens another one
        // inside it.
        m_ctc.pushScope();
        try {
            for (int i = 0; i < alArgNames.size(); i++) {
                m_ctc.createVariable((String) alArgNames.get(i));
            }
            fop.setBody(parseBlock());
        }
        finally {
            m_ctc.popScope();
        }
        return fop;
    }

    protected IOperation parseFor(Lexer.Token tok) throws AustinException {
        expect("(");
        // The scope opens before the initializer, so "for (var i = 0; ...)" keeps i visible in the
        // condition, the step and the body, but not after the loop.
        m_ctc.pushScope();
        try {
            IOperation iopFirst = new SequenceOperation();
            if (!m_tok.is(";")) {
                Lexer.Token tokVar = m_tok;
                iopFirst = accept("var") ? parseVar(tokVar) : parseExpression();
            }
            expect(";");
            // A missing condition is always true, and missing parts become empty sequences, so
            // "for (;;)" loops until break or return.
            IOperation iopCond = m_tok.is(";") ? new ConstantBooleanOperation(Boolean.TRUE)
                    : parseExpression();
            expect(";");
            IOperation iopEach = m_tok.is(")") ? new SequenceOperation() : parseExpression();
            expect(")");
            return at(new ForOperation(iopFirst, iopCond, iopEach, parseScopedStatement()), tok);
        }
        finally {
            m_ctc.popScope();
        }
    }

    /**
     * write(out, value), for the text and the expressions of a jsp-like script.
     */
    protected IOperation write(IOperation iopValue, Lexer.Token tok) throws AustinException {
        ArrayList alArgs = new ArrayList();
        // The output is the variable named by ScriptContextEnum.OUT_ENUM.db, which is read when
        // the script runs.
        alArgs.add(new GetOperation(ScriptContextEnum.OUT_ENUM.db));
        alArgs.add(iopValue);
        COperation cop = m_script.getOperationFromAlias("write");
        at(cop, tok);
        cop.init(alArgs);
        return cop;
    }

    // ------------------------------------------------------------------ expressions

    protected IOperation parseExpression() throws AustinException {
        IOperation iopLeft = parseBinary(0);
        Lexer.Token tok = m_tok;
        // Recursing on the right side makes assignment right-associative: "a = b = 1" is a = (b =
        // 1).
        if (accept("=")) {
            if (!(iopLeft instanceof GetOperation) && !(iopLeft instanceof GetAttrOperation)) {
                fail("only a variable or a map entry can be assigned");
            }
            return at(new BinaryOperation(BinaryOperation.ASSIGN, iopLeft, parseExpression()), tok);
        }
        return iopLeft;
    }

    /**
     * Each level parses the next tighter level for its operands, so "1 + 2 * 3" is 1 + (2 * 3).
     * The loop makes operators left-associative: "a - b - c" is (a - b) - c.
     */
    protected IOperation parseBinary(int nLevel) throws AustinException {
        if (nLevel == BINARY_LEVELS.length) {
            return parseUnary();
        }
        IOperation iopLeft = parseBinary(nLevel + 1);
        while (true) {
            Lexer.Token tok = m_tok;
            String sOp = null;
            for (int i = 0; i < BINARY_LEVELS[nLevel].length; i++) {
                // The SYMBOL check keeps a NAME token from ever being taken as an operator.
                if (tok.is(BINARY_LEVELS[nLevel][i]) && (Lexer.SYMBOL == tok.m_nType)) {
                    sOp = BINARY_LEVELS[nLevel][i];
                }
            }
            if (null == sOp) {
                return iopLeft;
            }
            next();
            IOperation iopRight = parseBinary(nLevel + 1);
            iopLeft = at(new BinaryOperation(((Integer) BINARY_OPS.get(sOp)).intValue(), iopLeft,
                    iopRight), tok);
        }
    }

    protected IOperation parseUnary() throws AustinException {
        Lexer.Token tok = m_tok;
        // Prefix operators bind tighter than any binary one: "-a * b" is (-a) * b.
        if (accept("-")) {
            return at(new UnaryOperation(UnaryOperation.NEG, parseUnary()), tok);
        }
        if (accept("!")) {
            return at(new UnaryOperation(UnaryOperation.NOT, parseUnary()), tok);
        }
        if (accept("++") || accept("--")) {
            return increment(parseUnary(), tok);
        }
        return parsePostfix(parsePrimary());
    }

    /**
     * x++ and ++x: x = x + 1, giving the new value.
     */
    protected IOperation increment(IOperation iopTarget, Lexer.Token tok) throws AustinException {
        if (!(iopTarget instanceof GetOperation) && !(iopTarget instanceof GetAttrOperation)) {
            fail("only a variable or a map entry can be incremented");
        }
        int op = tok.is("++") ? UnaryOperation.INC : UnaryOperation.DEC;
        // The same target node is both the assigned side and the operand of INC or DEC. Prefix and
        // postfix forms both give the new value: with x = 1, x++ yields 2.
        return at(new BinaryOperation(BinaryOperation.ASSIGN, iopTarget,
                at(new UnaryOperation(op, iopTarget), tok)), tok);
    }

    protected IOperation parsePostfix(IOperation iop) throws AustinException {
        // The loop applies suffixes left to right, so "a[0].op(b)[1]" indexes the result of
        // op(a[0], b).
        while (true) {
            Lexer.Token tok = m_tok;
            if (accept("[")) {
                IOperation iopKey = parseExpression();
                expect("]");
                // Indexing builds a GetAttrOperation, which is why a map entry can be assigned or
                // incremented.
                iop = at(new GetAttrOperation(iop, iopKey), tok);
            }
            else if (accept(".")) {
                Lexer.Token tokName = m_tok;
                // The object parsed so far becomes the first argument of the call.
                String sName = expectName();
                ArrayList alArgs = new ArrayList();
                alArgs.add(iop);
                iop = parseCall(sName, tokName, alArgs);
            }
            else if (m_tok.is("++") || m_tok.is("--")) {
                next();
                iop = increment(iop, tok);
            }
            else {
                return iop;
            }
        }
    }

    protected IOperation parsePrimary() throws AustinException {
        Lexer.Token tok = m_tok;
        switch (tok.m_nType) {
        case Lexer.NUMBER:
            next();
            return at(number(tok.m_sText), tok);
        case Lexer.STRING:
            next();
            return at(new ConstantStringOperation(tok.m_sText), tok);
        case Lexer.NAME:
            next();
            // true, false and null are NAME tokens, so they are checked before calls and
            // variables.
            if ("true".equals(tok.m_sText) || "false".equals(tok.m_sText)) {
                return at(new ConstantBooleanOperation(Boolean.valueOf(tok.m_sText)), tok);
            }
            if ("null".equals(tok.m_sText)) {
                return at(new ConstantObjectOperation(null), tok);
            }
            // A name followed by "(" or by a block is a call, even without parentheses.
            if (m_tok.is("(") || m_tok.is("{")) {
                return parseCall(tok.m_sText, tok, new ArrayList());
            }
            if (!m_ctc.checkVariable(tok.m_sText)) {
                // An undeclared name is recorded but still parsed, so one pass reports every such
                // name.
                error("Undeclared variable [" + tok.m_sText + "]", tok);
            }
            return at(new GetOperation(tok.m_sText), tok);
        }
        if (accept("(")) {
            IOperation iop = parseExpression();
            expect(")");
            // The grouped expression keeps its own position and gets no node of its own.
            return iop;
        }
        if (accept("[")) {
            // Only the empty literal "[]" exists, and it creates a new map.
            expect("]");
            return at(new ConstantMapOperation(new HashMap()), tok);
        }
        fail("expression expected but " + tok + " found");
        // fail has already thrown, so this line is never reached.
        return null;
    }

    protected static IOperation number(String sNumber) {
        // "42" becomes an Integer, while "3000000000" overflows Integer, throws, and becomes the
        // Double 3.0E9. Any literal with a dot becomes a Double.
        if (sNumber.indexOf('.') < 0) {
            try {
                return new ConstantNumberOperation(new Integer(sNumber));
            }
            catch (NumberFormatException e) {
                // too large for an Integer: kept as a Double
            }
        }
        return new ConstantNumberOperation(new Double(sNumber));
    }

    /**
     * The call of an operation or script function; alArgs already holds the object of a.op(...).
     * The name is looked up before a trailing block is parsed, so that an unknown name is reported
     * at the line of the call.
     */
    protected IOperation parseCall(String sName, Lexer.Token tok, ArrayList alArgs)
            throws AustinException {
        int nGiven = alArgs.size();
        if (accept("(")) {
            if (!m_tok.is(")")) {
                do {
                    alArgs.add(parseArgument());
                } while (accept(","));
            }
            expect(")");
        }
        // Arguments already present mean a.name(...) syntax.
        boolean bMethodCall = (nGiven > 0);
        // Converters are checked first, so a.toString() is ToStringOperation(a) with a as its one
        // argument, and never a Java method call.
        COperation cop = newConverter(sName, alArgs);
        if (null != cop) {
            return at(cop, tok);
        }
        // A script function or operation alias wins over a Java method of the same name.
        if (bMethodCall && !m_script.hasFunction(sName) && !OperationInfo.isAlias(sName)) {
            // a.name(...) where name is no operation: the Java method of the object
            cop = new ObjectAdapter(sName);
        }
        else {
            cop = m_script.getOperationOrFunctionFromAlias(sName);
        }
        if (m_tok.is("{")) {
            // The trailing block is parsed after the operation has been looked up, and becomes its
            // last argument.
            alArgs.add(parseBlock());
        }
        at(cop, tok);
        // init receives every argument, including the object and the block.
        cop.init(alArgs);
        return cop;
    }

    /**
     * The conversions built around their one argument: toString(x), toInteger(x) and toDouble(x)
     * (toNumber(x) is toDouble(x)); null for any other name.
     */
    protected COperation newConverter(String sName, ArrayList alArgs) throws AustinException {
        int nOp;
        if ("toString".equals(sName)) {
            // -1 marks toString, since it has no ToNumberOperation code.
            nOp = -1;
        }
        else if ("toInteger".equals(sName)) {
            nOp = ToNumberOperation.TOINTEGER;
        }
        else if ("toDouble".equals(sName) || "toNumber".equals(sName)) {
            nOp = ToNumberOperation.TODOUBLE;
        }
        else {
            return null;
        }
        if (alArgs.size() != 1) {
            fail(sName + " takes one argument");
        }
        IOperation iop = (IOperation) alArgs.get(0);
        return (nOp < 0) ? new ToStringOperation(iop) : new ToNumberOperation(nOp, iop);
    }

    /**
     * A plain name given as an argument declares it, as the operation may set it (the item of
     * forEachCtgItem, for one).
     */
    protected IOperation parseArgument() throws AustinException {
        // Given "forEachCtgItem(ctg, item) { ... }" with item undeclared, item is declared in the
        // scope open at the call. The block can then read it without an error, and it stays
        // declared after the call. Names already declared, operator names, and true, false and
        // null are left alone.
        if ((Lexer.NAME == m_tok.m_nType) && (m_tokNext.is(",") || m_tokNext.is(")"))
                && !Script.isOperator(m_tok.m_sText) && !m_ctc.checkVariable(m_tok.m_sText)
                && !"true".equals(m_tok.m_sText) && !"false".equals(m_tok.m_sText)
                && !"null".equals(m_tok.m_sText)) {
            m_ctc.createVariable(m_tok.m_sText);
        }
        return parseExpression();
    }
}
