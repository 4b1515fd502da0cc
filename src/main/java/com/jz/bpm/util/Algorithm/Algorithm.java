/*
 * Decides whether a user-entered expression is a text containment test or something for
 * ExpressionEvaluator, and runs it. It also offers two text cleanup helpers for expression
 * strings. arithmetic sends any expression that mentions either containment operator to contains,
 * so such expressions never reach the evaluator.
 */
package com.jz.bpm.util.Algorithm;

import com.jz.bpm.util.Algorithm.ExpressionEvaluator.ExpressionEvaluator;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

public class Algorithm{

    /**
     * 用户输入表达式，统一数据进行解析，返回结果
     * @param expression
     * @return
     */
    public static Object arithmetic(String expression){
        // Both spellings are tested because ".!contains" does not contain ".contains" as a
        // substring.
        if(expression.contains(".contains") || expression.contains(".!contains")){
            //查询数据中是否包含指定字段
            return contains(expression);
        }else{
            //其余表达式交由求值器计算
            return ExpressionEvaluator.Eval(expression);
        }
    }

    /**
     * 单表达式的包含/不包含运算
     * @param text
     * @return
     */
    private static boolean contains(String text){
        boolean out = false;
        boolean isNot = false;
        String[] data = new String[0];
        // The positive operator is checked first, so text holding both forms is treated as a plain
        // contains test.
        if(text.contains(".contains")){
            isNot  = false;
            data = StringUtil.analysisStringData(text,".contains");
        }else if(text.contains(".!contains")){
            isNot = true;
            data = StringUtil.analysisStringData(text,".!contains");
        }
        // Only a split into exactly two parts is compared. For example, with parts abc and ("b"),
        // the parentheses and then the quotes are stripped, leaving b, and the result is true.
        if(data.length == 2) {
            if(data[1].startsWith("(") &&
                    data[1].endsWith(")")){
                data[1] = StringUtil.removeStringFirstAndLastChar(data[1]);
            }
            if(data[1].startsWith("\"") &&
                    data[1].endsWith("\"")){
                data[1] = StringUtil.removeStringFirstAndLastChar(data[1]);
            }
            out = data[0].contains(data[1]);
        }

        // Negation runs after the comparison, so a malformed ".!contains" expression yields true
        // rather than false.
        if(isNot){
            if(out){
                out = false;
            }else{
                out = true;
            }
        }

        return out;
    }

    /**
     * Removes one fixed prefix phrase, then maps fixed keyword phrases to "&&", "||" and "else".
     */
    public static String replaceChinese(String text){
        String result = text;

        text = StringUtil.replaceAll(text,"\u5f53\u524d\u5f55\u5165\u5355\u636e.","");
        //关键字精简
        text = StringUtil.replaceAll(text,"\u5e76\u4e14","&&");
        text = StringUtil.replaceAll(text,"\u6216\u8005","||");
        text = StringUtil.replaceAll(text,"\u5426\u5219","else");

        result = text;

        return result;
    }

    public static String replaceSpaceAndUnderline(String text){
        String result = text;

        // Deletes every underscore and whitespace character, so "a _b" becomes "ab".
        text = MathUtil.regularReplaceAll(result,"[_\\s]","");

        result = text;

        return result;
    }
}
