/*
 * Callback taking a county name; FragmentScoliSoferi implements it to reload its schools.
 */
package soulstone.scolisoferi;

public interface ICallBackChangeJudet {
    void changeJudet(String judet);
}
