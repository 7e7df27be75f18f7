package com.telbevo.data.quiz;

/**
 * The explained answer of a question.
 */
public class Solution extends TextContent {

    public static final Creator<Solution> CREATOR = creator(Solution.class);
}
