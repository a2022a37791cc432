/*
 * Holds a set of profession records and one intelligence value that is shared by all of them.
 * awardXP sends XP to the record matching a VillageMob's current profession, creating a level-1
 * record if none matches, and passes the intelligence along to scale the gain. The whole state is
 * written to and read from NBT, with each record handled by ProfessionData.save and load.
 */
package de.renvania.neoforgetektopia.entity.professions;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class ProfessionDataContainer {

    private final Set<ProfessionData> data;

    private double intelligence;

    public ProfessionDataContainer() {
        this.data = new HashSet<>();
        this.intelligence = 1;
    }

    public void addProfession(ProfessionData d) {
        data.add(d);
    }

    /**
     * Returns the live set, so changes made by a caller affect this container.
     */
    public Set<ProfessionData> getProfessions() {
        return data;
    }

    public double getIntelligence() {
        return intelligence;
    }

    public void setIntelligence(double intelligence) {
        // Values over 100 become 100, and others are rounded to two decimals. Anything below 1 is
        // then raised to 1, so 0 becomes 1.
        this.intelligence = intelligence <= 100 ? new BigDecimal(intelligence).setScale(2, RoundingMode.HALF_UP).doubleValue() : 100.0;
        if(this.intelligence < 1) {
            this.intelligence = 1.0;
        }
    }

    public void addIntelligence(double amount) {
        // Only the cap of 100 applies here, and rounding is to three decimals. Once intelligence
        // reaches 100, further additions are ignored.
        if (intelligence < 100) {
            intelligence += amount;
            intelligence = new BigDecimal(intelligence).setScale(3, RoundingMode.HALF_UP).doubleValue();
            if (intelligence >= 100) {
                intelligence = 100;
            }
        }
    }

    public void awardXP(VillageMob villageMob, double xp) {
        Profession profession = villageMob.getProfession();
        if (profession == null) {
            return;
        }
        boolean done = false;
        // Only the first matching record receives the XP.
        for (ProfessionData datum : data) {
            if (datum.is(profession)) {
                datum.awardXP(xp, intelligence);
                done = true;
                break;
            }
        }
        if (!done) {
            // A profession seen for the first time starts at level 1 and gets this XP straight
            // away.
            ProfessionData newData = new ProfessionData(profession);
            newData.awardXP(xp, intelligence);
            addProfession(newData);
        }
    }


    public void addAdditionalSaveData(CompoundTag compoundTag) {
        ListTag listTag = new ListTag();
        for (ProfessionData datum : data) {
            CompoundTag datumTag = new CompoundTag();
            datum.save(datumTag);
            listTag.add(datumTag);
        }
        // Records whose profession has no registry key end up in the list as empty compounds.
        compoundTag.put("ProfessionData", listTag);
        compoundTag.putDouble("intelligence", intelligence);
    }

    public void readAdditionalSaveData(CompoundTag compoundTag) {
        // Clearing first makes a read replace the state instead of merging into it.
        data.clear();
        if (compoundTag.contains("ProfessionData", Tag.TAG_LIST)) {
            ListTag listTag = compoundTag.getList("ProfessionData", Tag.TAG_COMPOUND);
            for (Tag tag : listTag) {
                if (tag instanceof CompoundTag datumTag) {

                    // Records whose stored profession no longer resolves are dropped.
                    ProfessionData load = ProfessionData.load(datumTag);
                    if (load != null) {
                        data.add(load);
                    }
                }
            }
        }
        // A missing intelligence entry reads as 0, which setIntelligence raises to 1.
        setIntelligence(compoundTag.getDouble("intelligence"));
    }


    @Override
    public String toString() {
        return "ProfessionDataContainer{" +
                "data=" + data +
                ", intelligence=" + intelligence +
                '}';
    }
}
