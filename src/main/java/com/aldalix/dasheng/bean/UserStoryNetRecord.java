/*
 * Holds only the story id, as text, with a getter.
 */
package com.aldalix.dasheng.bean;

/**
 * 用户上次读到的故事
 */
public class UserStoryNetRecord {
    private String story_id;

    public String getStory_id() {
        return story_id;
    }
}
