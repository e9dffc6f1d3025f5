package soulstone.legitlatiequiz.model;

import java.util.ArrayList;

/**
 * Holds the 19 chapter entries that drive User.generator. The counter selects the current entry.
 */
public class PondereContainer {
    private ArrayList<Pondere> pondere;
    private int counter;
    /**
     * Aici am construit obiectul intern de ponderi, fiecare cu o pondere si un interval de intrebari.
     * Vom avea in array list 19 Pondere, accesate in functie de un counter.
     * Cand rezolvam si un capitol atunci counter-ul se incremmenteaza.
     */
    public PondereContainer(){
        counter = 0;
        pondere = new ArrayList<>();

        // Each entry is a weight, then the inclusive id range min..max. The weights sum to 26, the
        // exam length.
        pondere.add(new Pondere(2,987,1299));
        pondere.add(new Pondere(1,350,371));
        pondere.add(new Pondere(1,830,878));
        pondere.add(new Pondere(1,1300,1357));
        pondere.add(new Pondere(2,788,829));
        pondere.add(new Pondere(1,321,349));
        pondere.add(new Pondere(1,682,712));
        pondere.add(new Pondere(2,1358,1494));
        pondere.add(new Pondere(1,909,986));
        pondere.add(new Pondere(2,226,320));
        pondere.add(new Pondere(1,610,681));
        pondere.add(new Pondere(1,879,908));
        pondere.add(new Pondere(1,67,96));
        pondere.add(new Pondere(3,493,609));
        pondere.add(new Pondere(1,112,225));
        pondere.add(new Pondere(1,97,111));
        pondere.add(new Pondere(1,433,492));
        pondere.add(new Pondere(1,372,432));
        pondere.add(new Pondere(2,713,787));
    }


    /**
     * Moves to the next entry and returns 1. On the last entry the counter stays and it returns
     * -1.
     */
    public int incressChapter(){
        if(counter < pondere.size() -1){
            counter ++;
            return  1;
        }

        return -1;
    }

    public int getPondere (){
        return pondere.get(counter).getPondere();
    }

    public int getMax(){
        return pondere.get(counter).getMax();
    }

    public int getMin(){
        return pondere.get(counter).getMin();
    }

}
