/*
 * Evaluates an expression by delegating to the like-named evaluator in another package; its
 * ExpressionException becomes a logged null.
 */
package com.jz.bpm.util.Algorithm.ExpressionEvaluator;

import com.jz.bpm.util.LoggerUtil;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionException;

/**
 * 表达式计算器入口。计算交给当前版本的表达式计算器（com.prinonor.bpm.utils.algorithm.expressionEvaluator），
 * 两者支持同样的表达式；表达式有误时记录日志并返回 null。
 */
public class ExpressionEvaluator {

    /**
     * @param expression 表达式 如： 1 + 2 * 3
     * @return 表达式的计算结果，表达式有误时为 null
     */
    public static Object Eval(String expression) {
        try {
            // Fully qualified because this class has the same simple name as the evaluator it
            // calls.
            return com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator.Eval(expression);
        } catch (ExpressionException e) {
            LoggerUtil.e(e);
            return null;
        }
    }
}
