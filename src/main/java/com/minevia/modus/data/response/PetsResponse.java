/*
 * Reply carrying a list of Pet records besides Response's code; null until set.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.Pet;

import java.util.List;

public class PetsResponse extends Response{

    List<Pet> pets;

    public List<Pet> getPets() {
        return pets;
    }

    public void setPets(List<Pet> pets) {
        this.pets = pets;
    }
}
