/*
 * Immutable holder for one answer option: a tag, its text and whether it is correct. The
 * two-argument constructor makes an option marked not correct.
 */
package soulstone.legitlatiequiz.container;

public class Answers {
    private String tag;
    private String text;
    private boolean isTrue;

    public Answers(String tag, String text, boolean isTrue) {
        this.tag = tag;
        this.text = text;
        this.isTrue = isTrue;
    }

    public Answers(String tag, String text) {
        this.tag = tag;
        this.text = text;
        isTrue = false;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
