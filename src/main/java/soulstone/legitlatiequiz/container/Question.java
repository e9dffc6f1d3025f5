/*
 * Holds one quiz question: its text, chapter, optional image reference, up to four answer options
 * and the list positions of the correct ones, plus per-question state flags. Options are added
 * through either addAnswer overload, and each overload also records where the correct ones sit.
 * They are read back by index through the getAnswer* accessors. The completed and answered flags
 * and the wrong-answers string are set by the data layer from stored columns; they are not derived
 * from the options.
 */
package soulstone.legitlatiequiz.container;

import java.util.ArrayList;

public class Question {
    private int position;
    private int idNumber;
    private String questionText;
    private String urlImage;
    private ArrayList<Answers> answer = new ArrayList<>();
    private ArrayList<Integer> correctAnswers = new ArrayList<>();
    private String chapter;
    private boolean isCompleted;
    private boolean isAnswered;
    private String wrongAnswers;


    public Question(int idNumber, String chapter, String questionText) {
        this.chapter = chapter;
        this.idNumber = idNumber;
        this.questionText = questionText;
    }

    public Question(int idNumber, String chapter, String questionText, String urlImage) {
        this.chapter = chapter;
        this.idNumber = idNumber;
        this.questionText = questionText;
        this.urlImage = urlImage;
    }

    /**
     * Only the first four answers are kept (size 0 to 3 still accepts); a dropped answer records
     * no correct position. A correct answer's position comes from indexOf, which finds the first
     * entry that is this same instance, since Answers does not override equals.
     */
    public void addAnswer(Answers answer) {
        if (this.answer.size() <= 3) {
            this.answer.add(answer);
            if (answer.isTrue()) {
                int index = this.answer.indexOf(answer);
                correctAnswers.add(index);
            }
        }
    }

    /**
     * Builds a fresh option, so indexOf finds that very instance at the end of the list; with two
     * options already stored, a correct third one records index 2.
     */
    public void addAnswer(String tag, String textAnswer, boolean isTrue) {
        Answers newAnswer = new Answers(tag, textAnswer, isTrue);
        if (answer.size() <= 3) {
            answer.add(newAnswer);
            if (isTrue) {
                int index = answer.indexOf(newAnswer);
                correctAnswers.add(index);
            }
        }
    }

    public void setUrlImage(String urlImage) {
        // The argument must not be null. The exact literal "n-are poza" is stored as "-" and
        // anything else is stored as given; the four-argument constructor stores its URL directly,
        // without this mapping.
        this.urlImage = urlImage.compareTo("n-are poza")==0?"-":urlImage;
    }

    public String getUrl() {
        return this.urlImage;
    }

    public int getIdNumber() {
        return idNumber;
    }

    public String getChapter() {
        return chapter;
    }

    public String getQuestionText() {
        return questionText;
    }

    /**
     * index must be in 0..size-1 of the stored options, otherwise ArrayList.get throws.
     */
    public String getAnswerTag(int index) {
        return answer.get(index).getTag();
    }

    public String getAnswerText(int index) {
        return answer.get(index).getText();
    }

    public boolean getAnswerValue(int index) {
        return answer.get(index).isTrue();
    }

    public void setIdNumber(int id){
        this.idNumber = id;
    }

    /**
     * Returns the live list, so a caller's changes alter this question's record of correct
     * positions.
     */
    public ArrayList<Integer> getCorrectAnswers() {
        return correctAnswers;
    }

    /**
     * Setter despite its name; the no-argument overload below is the getter, and isAnswered
     * follows the same pattern.
     */
    public void isCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void isAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public String getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(String wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return this.position;
    }
}
