/*
 * Tests the home list's per-question answer states and backgrounds, opening the detail screen and
 * rebinding on return. Also tests the looping background music under ShadowMediaPlayer: pause and
 * resume, slow preparation, release on destroy and a stream that fails to load.
 */
package com.zm.king

import android.media.MediaPlayer
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.QuestionStore
import com.hm.wulian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HwHomeFragmentTest {

    /**
     * Built but not set up, so each test can save answers or register media behaviour before the
     * fragment loads.
     */
    private val launcher = onMain { Robolectric.buildActivity(MainActivity::class.java) }

    private fun home() = launcher.get().supportFragmentManager.fragments.single() as HwHomeFragment

    private fun rows() = home().requireView().findViewById<RecyclerView>(R.id.rvHome)!!

    /**
     * ShadowMediaPlayer looks up its media info and errors by this source.
     */
    private val stream = DataSource.toDataSource("https://static.example/uploads/voices/恐怖氛围音效.mp3")

    /**
     * Gives a row's result text and the drawable resource its background was created from.
     */
    private fun View.state() = findViewById<TextView>(R.id.tv_result)!!.text.toString() to
        shadowOf(findViewById<View>(R.id.cl_item_bg)!!.background).createdFromResId

    @Test
    fun rowsShowAnswerStatesOpenTheDetailAndRebindOnReturn() {
        val app = RuntimeEnvironment.getApplication()
        // Question 1's right answer is A, so this saved answer marks it right.
        QuestionStore.saveAnswer(app, 1, "A")
        // Question 2's right answer is B, so the saved A marks it wrong; question 3 has no saved
        // answer, so it stays unanswered.
        QuestionStore.saveAnswer(app, 2, "A")
        onMain { launcher.setup() }
        val rows = onMain { rows() }
        assertEquals("答题状态：正确" to R.drawable.qmck_shape_item_home_type2, onMain { rows.row(0).state() })
        assertEquals("答题状态：错误" to R.drawable.qmck_shape_item_home_type3, onMain { rows.row(1).state() })
        assertEquals("答题状态：未作答" to R.drawable.qmck_shape_item_home_type1, onMain { rows.row(2).state() })

        // Clicking the third row passes its list index, 2, as "position", not its question id, 3.
        onMain { rows.row(2).performClick() }
        val opened = shadowOf(launcher.get()).nextStartedActivity
        assertEquals(Tab1DetailActivity::class.java.name, opened.component!!.className)
        assertEquals(2, opened.getIntExtra("position", -1))

        QuestionStore.saveAnswer(app, 3, "C")
        // Cycling through resume must rebind the list, since "C" was saved while the screen was
        // away.
        onMain { launcher.pause().stop().restart().start().resume() }
        assertEquals("答题状态：正确", onMain { rows.row(2).state().first })
    }

    @Test
    fun musicButtonPausesAndResumesWithItsIcon() {
        // A 60-second track with no preparation delay, so preparation finishes as soon as the
        // looper idles.
        ShadowMediaPlayer.addMediaInfo(stream, ShadowMediaPlayer.MediaInfo(60_000, 0))
        onMain { launcher.setup() }
        val player: MediaPlayer = home().mediaPlayer!!
        val button = home().musicStateView!!
        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)

        // The first click pauses and shows img_stop; the next one resumes and shows img_play.
        onMain { button.performClick() }
        assertFalse(player.isPlaying)
        assertEquals(R.drawable.img_stop, shadowOf(button.background).createdFromResId)

        onMain { button.performClick() }
        assertTrue(player.isPlaying)
        assertEquals(R.drawable.img_play, shadowOf(button.background).createdFromResId)
    }

    @Test
    fun aSlowStreamPreparesWithoutHoldingTheScreenAndStopsWithIt() {
        // Preparation takes 5000 ms, and setup returning sooner than that shows the preparation
        // runs asynchronously.
        ShadowMediaPlayer.addMediaInfo(stream, ShadowMediaPlayer.MediaInfo(60_000, 5_000))
        val before = SystemClock.uptimeMillis()
        onMain { launcher.setup() }
        assertTrue(SystemClock.uptimeMillis() - before < 5_000)
        val player = home().mediaPlayer!!
        // Until the track is prepared, nothing plays and the music button stays disabled.
        assertFalse(player.isPlaying || home().musicStateView!!.isEnabled)

        // Advancing the clock 5 s completes preparation, which starts playback and enables the
        // button.
        onMain { ShadowSystemClock.advanceBy(Duration.ofSeconds(5)) }
        assertTrue(player.isPlaying && home().musicStateView!!.isEnabled)

        onMain { launcher.pause().stop().destroy() }
        // Destroying the screen releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun aStreamThatCannotBeReadLeavesNoPlayer() {
        // setDataSource now throws IOException, after which the fragment must keep no player.
        ShadowMediaPlayer.addException(stream, IOException("unreachable"))
        onMain { launcher.setup() }
        assertNull(home().mediaPlayer)
    }
}
