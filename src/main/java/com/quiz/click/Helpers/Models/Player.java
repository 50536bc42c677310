/*
 * Plain holder for one player's nick, photo and invite strings, filled either field by field
 * through setters or all at once through the three-argument constructor.
 */
package com.quiz.click.Helpers.Models;

public class Player {
    private String nick;
    private String invite;
    private String photo;

    public Player() { }

    /**
     * Arguments come in the order nick, photo, invite, which differs from the order of the fields.
     */
    public Player(String nick, String photo, String invite) {
        this.nick = nick;
        this.invite = invite;
        this.photo = photo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNick() {
        return nick;
    }

    public String getInvite() {
        return invite;
    }

    public String getPhoto() {
        return photo;
    }
}
