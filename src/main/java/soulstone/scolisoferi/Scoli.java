/*
 * Wraps the list of Scoala that ScoalaListDeserializer builds. The constructor and the setter keep
 * the given list object, and toString prints it through each element's toString.
 */
package soulstone.scolisoferi;

import java.util.List;

public class Scoli {

    private List<Scoala> scoli;

    public Scoli(List<Scoala> response) {
        this.scoli = response;
    }

    public void setScoli(List<Scoala> scoli) {
        this.scoli = scoli;
    }

    public List<Scoala> getScoli() {
        return scoli;
    }

    @Override
    public String toString() {
        return "Scoli [scoli=" + scoli + "]";
    }
}
