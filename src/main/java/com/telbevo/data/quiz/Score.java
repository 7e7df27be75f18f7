package com.telbevo.data.quiz;

import com.telbevo.data.JsonParcelable;

/**
 * The marks of a question.
 */
public class Score extends JsonParcelable {

    public static final Creator<Score> CREATOR = creator(Score.class);
}
