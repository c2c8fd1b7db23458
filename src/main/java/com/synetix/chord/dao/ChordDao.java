/*
 * Builds the DBFlow queries that read chords and manage favorites. Lookups filter ChordEntity rows
 * by code, root, type, subset flag and alternative number, and some are narrowed further by the
 * stored "setting_group" preference. Results come back ordered by id. Favorites are FavChord rows
 * pointing at a chord's id, and adding or removing one posts a FavoritesUpdate on the default
 * EventBus. The name search parses free text into a root and a type, then ranks the matches in a
 * sorted set.
 */
package com.synetix.chord.dao;

import android.util.Log;

import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.model.ChordEntity_Table;
import com.synetix.chord.model.FavChord;
import com.synetix.chord.model.FavChord_Table;
import com.synetix.chord.model.events.FavoritesUpdate;
import com.synetix.chord.util.StorageUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ChordDao {



    public List findAllByCode(String code){
        Log.d("dao", "searching for code: "+ code);
        // Grouping by name keeps one row per chord name among the rows that share the code.
        return new Select()
                .from(ChordEntity.class)
                .where(ChordEntity_Table.code.eq(code))
                .orderBy(ChordEntity_Table.id, true)
                .groupBy(ChordEntity_Table.name)
                .queryList();
    }

    public List findAllByRootAndType(String root, String type){
        // Unlike the other root and type lookups, this one returns every alternative, not just
        // alternative 1.
        return new Select()
                .from(ChordEntity.class)
                .where(ChordEntity_Table.root.eq(root))
                .and(ChordEntity_Table.type.is(type))
                .and(ChordEntity_Table.subset.is(false))
                .orderBy(ChordEntity_Table.id, true)
                .queryList();
    }

    public List findAllByType(String type){
        Where query = new Select()
                .from(ChordEntity.class)
                .where(ChordEntity_Table.type.is(type))
                .and(ChordEntity_Table.alternative.is(1))
                .and(ChordEntity_Table.subset.is(false));
        // With the group setting at 0, roots ending in '#' are left out, so sharp roots are
        // dropped from the list.
        if (StorageUtils.loadIntPref("setting_group") == 0) {
            query.and(ChordEntity_Table.root.notLike("%#"));
        }
        return query.orderBy(ChordEntity_Table.id, true).queryList();
    }

    public List findAllByRoot(String root){
        int groupSetting = StorageUtils.loadIntPref("setting_group");
        //the setting index is one below the matching group value
        groupSetting++;
        // Example: a stored setting of 0 becomes 1, so only chords with a group of 1 or below are
        // returned.
        return new Select()
                .from(ChordEntity.class)
                .where(ChordEntity_Table.root.eq(root))
                .and(ChordEntity_Table.alternative.is(1))
                .and(ChordEntity_Table.subset.is(false))
                .and(ChordEntity_Table.group.lessThanOrEq(groupSetting))
                .orderBy(ChordEntity_Table.id, true)
                .queryList();
    }

    public List findAllSubsets(ChordEntity sourceChord){
        // Subsets are the rows that share the source chord's name and alternative and carry subset
        // = true.
        Where where = new Select()
                .from(ChordEntity.class)
                .where(ChordEntity_Table.name.is(sourceChord.getName()))
                .and(ChordEntity_Table.alternative.is(sourceChord.getAlternative()))
                .and(ChordEntity_Table.subset.is(true))
                .orderBy(ChordEntity_Table.id, true);
        Log.d("dao", "Subsets query: "+where.getQuery());
        return where.queryList();
    }

    public List getAllFavs(){
        // Only ChordEntity's columns are selected from the join, so each favorite comes back as
        // its chord, ordered by chord id.
        Where query = new Select(Property.allProperty(ChordEntity.class))
                .from(ChordEntity.class)
                .innerJoin(FavChord.class)
                .on(FavChord_Table.chordId_id.is(ChordEntity_Table.id.withTable()))
                .orderBy(ChordEntity_Table.id.withTable(), true);
        Log.d("dao", "Favs query: "+ query.getQuery());
        return query.queryList();
    }

    public boolean isInFavs(ChordEntity sourceChord){
        return !new Select().from(FavChord.class)
                .where(FavChord_Table.chordId_id.eq(sourceChord.getId()))
                .queryList().isEmpty();
    }

    public void addToFavs(ChordEntity sourceChord){
        // Checking first keeps a chord from gaining a second FavChord row and from posting a
        // duplicate add event.
        if (isInFavs(sourceChord)) return;
        FavChord fave = new FavChord();
        fave.setChordId(sourceChord);
        Log.d("dao", "Adding to favs: ChordEntity{name='null', code='null'}");
        fave.save();
        EventBus.getDefault().post(new FavoritesUpdate(sourceChord, FavoritesUpdate.ACTION_ADD));
    }

    public void removeFromFavs(ChordEntity sourceChord){
        // querySingle returns null when the chord is not a favorite, so delete throws
        // NullPointerException, which also skips the remove event.
        try {
            new Select()
                    .from(FavChord.class)
                    .where(FavChord_Table.chordId_id.eq(sourceChord.getId()))
                    .querySingle().delete();
            EventBus.getDefault().post(new FavoritesUpdate(sourceChord, FavoritesUpdate.ACTION_REMOVE));
        } catch (NullPointerException e) {
            //that's ok, it doesn't exist there in the first place
        }
    }

    public List searchByName(final String pattern){
        // Null or blank input yields an empty list without touching the database.
        if (pattern == null || pattern.trim().isEmpty()) return new ArrayList();
        // Spaces are removed, so "c m7" is parsed as "cm7".
        final String lowerPattern = pattern.toLowerCase().replace(" ", "");

        // Both groups are optional. Group 1 is a root letter from a to h with an optional '#', and
        // group 2 is the rest up to whitespace. Example: "c#m7" gives root "c#" and type "m7",
        // while "xyz" gives no root and type "xyz".
        Pattern regexpPattern = Pattern.compile("^([abcdefgh]#?)?(\\S+)?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = regexpPattern.matcher(lowerPattern);
        if (matcher.find()){
            String keyRoot = matcher.group(1);
            String keyType = matcher.group(2);

            //sorted set keeps the results unique
            TreeSet<ChordEntity> treeSet = new TreeSet<>(new Comparator<ChordEntity>() {
                @Override
                public int compare(ChordEntity lhs, ChordEntity rhs) {
                    //prefer chords whose names start with current query
                    boolean lhsStartsWithQuery = lhs.getName().toLowerCase().startsWith(lowerPattern.toLowerCase());
                    boolean rhsStartsWithQuery = rhs.getName().toLowerCase().startsWith(lowerPattern.toLowerCase());
                    // When both chords have the same prefix status, the order falls back to id.
                    // Two rows with equal ids and equal prefix status compare as 0, so the set
                    // keeps only the first.
                    if (lhsStartsWithQuery && !rhsStartsWithQuery) return -1;
                    else if (!lhsStartsWithQuery && rhsStartsWithQuery) return 1;

                    //prefer chords that appear earlier in the main table
                    return (int)(lhs.getId() - rhs.getId());
                }
            });
            OperatorGroup queryConditions = OperatorGroup.clause()
                    .and(ChordEntity_Table.alternative.is(1));

            if (keyRoot != null){
                // A root typed as "h" is searched as "b".
                keyRoot = keyRoot.replace("h", "b");
                queryConditions.and(ChordEntity_Table.root.like(keyRoot + "%"));
            }

            if (keyType != null){
                queryConditions.and(ChordEntity_Table.type.like("%" + keyType + "%"));
            }

            // As an alternative, the whole query is matched anywhere in the type, e.g. "%c#m7%". A
            // missing part adds nothing.
            queryConditions.or(ChordEntity_Table.type.like("%" + (keyRoot == null ? "" : keyRoot) + (keyType == null ? "" : keyType) + "%"));

            // Rows are grouped by root and type, so one row per root and type pair reaches the
            // set.
            Where where = new Select()
                    .distinct()
                    .from(ChordEntity.class)
                    .where(queryConditions)
                    .groupBy(ChordEntity_Table.root, ChordEntity_Table.type)
                    .orderBy(ChordEntity_Table.id, true);

            treeSet.addAll(where.queryList());

            Log.d("dao", "Search query: " + where.getQuery());
            // The list follows the comparator's order: chords whose name starts with the query
            // come first, then the rest by id.
            return new ArrayList(treeSet);
        } else {
            //regexp failed to pattern match
            return new ArrayList();
        }
    }
}
