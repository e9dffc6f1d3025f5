/*
 * Callback that hands a list of Recenzie objects to whatever implements it.
 */
package soulstone.scolisoferi;

import java.util.List;

public interface ICallBackFragmentRecenziiListener {
    void updateListRecenzii(List <Recenzie> recenzii);
}
