package com.eldetec.watchme.model;

/**
 * A row of the level table (assets/character_levels.json); characterImage is a drawable name.
 */
public class CharacterLevel {
    private int daysTreshold;
    private String characterImage;
    private String characterName;
    private String characterDescription;

    public CharacterLevel() {
    }

    public int getDaysTreshold() {
        return daysTreshold;
    }

    public String getCharacterImage() {
        return characterImage;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getCharacterDescription() {
        return characterDescription;
    }
}
