package com.mellavex.autowhatsapptriggers.models;

/**
 * A saved reply: the trigger name an incoming message must match, and the message sent back.
 */
public class SaveCustomeMessage {
    public String name;
    public String message;

    public SaveCustomeMessage(String name, String message) {
        this.name = name;
        this.message = message;
    }

    @Override
    public String toString() {
        return name + " → " + message;
    }
}
