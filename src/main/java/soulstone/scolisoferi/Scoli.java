package soulstone.scolisoferi;

import java.util.List;

/**
 * Wraps the list exactly as given, without copying it. toString prints each element through its
 * own toString.
 */
public class Scoli {

    private List<Scoala> text;

    public Scoli(List<Scoala> response) {
        this.text = response;
    }

    public void setText(List<Scoala> text) {
        this.text = text;
    }

    public List<Scoala> getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Scoli [text=" + text + "]";
    }
}
