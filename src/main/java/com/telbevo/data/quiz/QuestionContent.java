package com.telbevo.data.quiz;

/**
 * The statement of a question.
 */
public class QuestionContent extends TextContent {

    public static final Creator<QuestionContent> CREATOR = creator(QuestionContent.class);
}
