/*
 * Pins down what ExpressionEvaluator.Eval returns for formula fields. Numeric results come back as
 * BigDecimal, comparisons and logic as Boolean, and a null expression as null. Division by zero,
 * an unclosed parenthesis and a dangling operator give null rather than throwing. A ternary
 * missing its colon throws ExpressionException.
 */
package com.prinonor.bpm.utils.algorithm.expressionEvaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The rules of the form's formula fields. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

    /**
     * Casts the result, so use it only for expressions whose result is numeric.
     */
    private static BigDecimal number(String expression) throws ExpressionException {
        return (BigDecimal) ExpressionEvaluator.Eval(expression);
    }

    @Test
    public void arithmeticKeepsPrecedenceAndParentheses() throws ExpressionException {
        // compareTo ignores scale, so 2.5 and 2.50 both match; only the last line checks the scale
        // itself, where 3*100.00 keeps two decimals.
        assertEquals(0, new BigDecimal("7").compareTo(number("1+2*3")));
        assertEquals(0, new BigDecimal("9").compareTo(number("(1+2)*3")));
        assertEquals(0, new BigDecimal("5").compareTo(number("1+2*3-4/2")));
        assertEquals(0, new BigDecimal("2.5").compareTo(number("10/4")));
        assertEquals(0, new BigDecimal("2").compareTo(number("-3+5")));
        assertEquals(0, new BigDecimal("1").compareTo(number("10%3")));
        assertEquals("300.00", number("3*100.00").toPlainString());
    }

    @Test
    public void roundKeepsTheRequestedDecimals() throws ExpressionException {
        // 2.345 becomes 2.35, so a five in the third decimal rounds up.
        assertEquals(0, new BigDecimal("2.35").compareTo(number("ROUND(2.345,2)")));
    }

    @Test
    public void comparisonsLogicAndTernary() throws ExpressionException {
        assertEquals(true, ExpressionEvaluator.Eval("1+2>2"));
        assertEquals(false, ExpressionEvaluator.Eval("1==1 && 2<1"));
        assertEquals(true, ExpressionEvaluator.Eval("\"x\"==\"x\""));
        // The ternary's value is compared through its string form, so any numeric type it returns
        // passes.
        assertEquals(0, new BigDecimal("4").compareTo(new BigDecimal(ExpressionEvaluator.Eval("1>2?3:4").toString())));
        assertNull(ExpressionEvaluator.Eval(null));
    }

    @Test
    public void invalidExpressionsGiveNoValue() throws ExpressionException {
        // errors in the arithmetic are logged and give null: the formula field stays empty
        for (String bad : new String[]{"1/0", "2*(3", "1+"}) {
            assertNull(bad, ExpressionEvaluator.Eval(bad));
        }
        // a "?" without its ":" is refused outright
        try {
            ExpressionEvaluator.Eval("1?2");
            fail("1?2 was accepted");
        } catch (ExpressionException expected) {
            // the evaluator's own error
        }
    }
}
