/*
 * Holds a list of Recenzie objects behind a getter and a setter, with no logic of its own.
 */
package soulstone.scolisoferi;

import java.util.List;

public class Recenzii {

    private List<Recenzie> recenzii;

    public void setRecenzii(List<Recenzie> recenzii) {
        this.recenzii = recenzii;
    }

    public List<Recenzie> getRecenzii() {
        return recenzii;
    }
}
