/*
 * Callback taking a Scoala; FragmentScoliSoferi requires its host activity to implement it.
 */
package soulstone.scolisoferi;

public interface ICallBackListenerChangeFragment {

    void changeDetailsScoalaFragment(Scoala detailsScoala);
}
