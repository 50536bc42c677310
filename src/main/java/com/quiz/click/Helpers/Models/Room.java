/*
 * Holds a list of rival strings, a list of answer strings, two integer scores and a restart value,
 * each read and replaced through its own getter and setter.
 */
package com.quiz.click.Helpers.Models;

import java.util.ArrayList;

public class Room {
    /**
     * Both lists start empty rather than null, so a Room built with the no-argument constructor
     * can be read without null checks until a setter passes null.
     */
    private ArrayList<String> rivals = new ArrayList<>();
    private ArrayList<String> listAnswers = new ArrayList<>();
    private int score_1;
    private int score_2;
    private int restart;

    public Room() { }

    /**
     * Keeps the caller's answer list itself rather than a copy, so later changes to that list show
     * up here, and makes rival the first entry of rivals.
     */
    public Room(String rival, ArrayList<String> listAnswers) {
        this.listAnswers = listAnswers;
        rivals.add(rival);
    }

    public void setRivals(ArrayList<String> rivals) {
        this.rivals = rivals;
    }

    public void setListAnswers(ArrayList<String> listAnswers) {
        this.listAnswers = listAnswers;
    }

    public void setScore_1(int score_1) {
        this.score_1 = score_1;
    }

    public void setScore_2(int score_2) {
        this.score_2 = score_2;
    }

    public void setRestart(int restart) {
        this.restart = restart;
    }

    public ArrayList<String> getRivals() {
        return rivals;
    }

    public ArrayList<String> getListAnswers() {
        return listAnswers;
    }

    public int getScore_1() {
        return score_1;
    }

    public int getScore_2() {
        return score_2;
    }

    public int getRestart() {
        return restart;
    }
}
