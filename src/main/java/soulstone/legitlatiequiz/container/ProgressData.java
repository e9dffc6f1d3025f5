/*
 * Carries one chapter's progress row: the row id, the chapter name and a progress count. Only the
 * id can change after construction, once the row has been inserted.
 */
package soulstone.legitlatiequiz.container;

public class ProgressData {
    private long id;
    private String chapter;
    private int progress;

    public ProgressData(long id, String chapter, int progress) {
        this.id = id;
        this.chapter = chapter;
        this.progress = progress;
    }

    public long getId() {
        return this.id;
    }

    public String getChapter() {
        return this.chapter;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setId(long id){
        this.id = id;
    }
}
