/*
 * An immutable triple fixed by the constructor. For example, new Pondere(3, 10, 20) draws 3
 * questions from ids 10 through 20, which is eleven ids with both ends counted.
 */
package soulstone.legitlatiequiz.model;

/**
 * One chapter entry of PondereContainer: how many questions the exam draws from it (its weight),
 * from the inclusive id range min..max.
 */
public class Pondere {
    private int pondere;
    private int min;
    private int max;

    public Pondere(int pondere, int min, int max) {
        this.pondere = pondere;
        this.min = min;
        this.max = max;
    }

    public int getPondere() {
        return pondere;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
