package com.telbevo.data.quiz;

import com.telbevo.data.JsonParcelable;

/**
 * The size of a matrix question.
 */
public class Grid extends JsonParcelable {

    public static final Creator<Grid> CREATOR = creator(Grid.class);
}
