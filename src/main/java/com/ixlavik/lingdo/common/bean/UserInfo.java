/*
 * The user whom the platform's server has verified: open id, session id and name for the game,
 * and the game and player records that orders carry.
 */
package com.ixlavik.lingdo.common.bean;

public class UserInfo {
    public String openId;
    public String sessionId;
    public String userName;
    public Game game;
    public Player player;

    public static class Game {
        public String id;
        public String name;
    }

    public static class Player {
        public String id;
    }
}
