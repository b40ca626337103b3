package live.livechannels.livechannels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void aKeyGivesItsCategoriesAndPlaylistsInTheSameOrder() {
        ArrayList<String[]> english = new Language("english").getLanguage();
        assertEquals(2, english.size());
        assertEquals("News", english.get(0)[1]);
        assertEquals("PL1_SX9eZF049bczC8SkQFdt9pIttP0uNJ", english.get(1)[1]);
        assertEquals(6, english.get(1).length);
    }

    @Test
    public void anUnknownKeyGivesNull() {
        assertNull(new Language("all").getLanguage());
        assertNull(new Language("English").getLanguage());
    }
}
