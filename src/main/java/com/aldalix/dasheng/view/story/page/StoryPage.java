/*
 * Plain data holder for one page of a story: its position, chapter ids, title, title line count,
 * text lines and page text, stored as given with no validation.
 */
package com.aldalix.dasheng.view.story.page;

import java.util.List;

public class StoryPage {
    /**
     * Package-private fields can be read and written directly by code in this package, bypassing
     * the accessors.
     */
    int position;
    private String preChapterId;
    private String nextChapterId;
    String chapterId;
    String title;
    int titleLines;
    List<String> lines;

    String pageContent;

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent= pageContent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position= position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title= title;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines= titleLines;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        // Keeps the caller's list itself, so later changes to that list show through getLines.
        this.lines= lines;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId= chapterId;
    }

    public String getPreChapterId() {
        return preChapterId;
    }

    public void setPreChapterId(String preChapterId) {
        this.preChapterId= preChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId= nextChapterId;
    }
}
