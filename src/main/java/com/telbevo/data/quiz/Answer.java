package com.telbevo.data.quiz;

/**
 * The server's check of a pearl answer.
 */
public class Answer {
}
