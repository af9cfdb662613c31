/*
 * Tests a value against the target, with kind choosing both the test and the types each side is
 * cast to. Kind 0 checks a byte order mark against a stream, and kind 1 asks the DID controller
 * whether a metadata entry matches a name. Kind 4 defers to a Kotlin function, while kind 5 and
 * any unlisted kind pass two strings to FilenameUtils.b with case-sensitive comparison.
 */
package unnamed

import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata
import java.nio.file.Path
import java.util.Objects
import java.util.function.Predicate
import org.apache.commons.io.ByteOrderMark
import org.apache.commons.io.FilenameUtils
import org.apache.commons.io.IOCase
import org.apache.commons.io.filefilter.AbstractFileFilter
import org.apache.commons.io.filefilter.PrefixFileFilter
import org.apache.commons.io.filefilter.SuffixFileFilter
import org.apache.commons.io.input.BOMInputStream

class FilterPredicate(val target: Any, val kind: Int) : Predicate<Any> {
    constructor(filter: AbstractFileFilter, name: String, kind: Int) : this(filter, kind)

    override fun test(other: Any): Boolean {
        val none: Any
        var match: Boolean
        when (this.kind) {
            0 -> {
                val mark = other as ByteOrderMark
                none = BOMInputStream.j
                val stream = this.target as BOMInputStream
                // The mark matches when each of its bytes equals the first bytes read
                match = true
                var index = 0
                // The loop bound is mark.b.size, so when that is empty match stays true; the first
                // unequal element ends the loop with false.
                while (index < mark.b.size) {
                    if (mark.b[index] != stream.f[index]) {
                        match = false
                        break
                    }
                    index++
                }
            }
            1 -> match = CWDidIndyController.matchesMetadataName(this.target as DidKeystoreMetadata, other as String)
            2 -> {
                other as String
                this.target as PrefixFileFilter
                throw NullPointerException()
            }
            3 -> {
                other as String
                this.target as SuffixFileFilter
                throw NullPointerException()
            }
            4 -> match = (this.target as Function1<Any, Boolean>).invoke(other)
            5 -> {
                none = FilenameUtils.a
                match = FilenameUtils.b(this.target as String, (other as String), IOCase.SENSITIVE)
            }
            else -> {
                // Objects.toString with a null default yields null when the path has no file name,
                // as for a root path; a path ending in a.txt yields a.txt.
                val stringOrDefault = Objects.toString((this.target as Path).fileName, null)
                none = FilenameUtils.a
                match = FilenameUtils.b(stringOrDefault, other as String, IOCase.SENSITIVE)
            }
        }
        return match
    }
}
