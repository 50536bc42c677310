package com.quiz.click.Helpers.Models;

/**
 * A player's entry in the matchmaking queue. state is "wait" while the player waits, and a host
 * writes its room id there to claim the player.
 */
public class Queue {
    private String state;

    public Queue() { }

    public Queue(String state) {
        this.state = state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
