/*
 * Fields are public and set directly by whoever builds the rating.
 */
package com.selnelor.iparty.model.entities;

import java.util.List;

/**
 * One user's rating after a party, sent as JSON: two scores, tags and like (love).
 */
public class UserEvaluate {
    public String userid;
    public int score1;
    public int score2;
    public List<String> label;
    public int love;
}
