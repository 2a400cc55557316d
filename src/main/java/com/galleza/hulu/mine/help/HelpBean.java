package com.galleza.hulu.mine.help;

/**
 * One help entry read from assets/help/*.json: a name, optional text, and optionally the name of
 * the help file the entry opens (action).
 */
public class HelpBean {
    private String name;
    private String content;
    /**
     * The help file this entry opens; content and action are both optional in the json.
     */
    private String action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
