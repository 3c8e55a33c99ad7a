package app.ads.gms

import android.content.Context
import android.os.RemoteException
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.internal.client.zzfl
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.internal.ads.zzbbk
import com.google.android.gms.internal.ads.zzbdb
import com.google.android.gms.internal.ads.zzbee
import com.google.android.gms.internal.ads.zzbnv
import com.google.android.gms.internal.ads.zzbrk
import com.google.android.gms.internal.ads.zzbzi
import com.google.android.gms.internal.ads.zzbzt
import d.j.b.b.i.c0.i.c0
import d.j.b.d.a.b0.a.c4
import d.j.b.d.a.b0.a.f3
import d.j.b.d.a.b0.a.g3
import d.j.b.d.a.b0.a.o0
import d.j.b.d.a.b0.a.p
import d.j.b.d.a.b0.a.q2
import d.j.b.d.a.b0.a.r2
import d.j.b.d.a.b0.a.v3
import d.j.b.d.a.b0.a.x
import d.j.b.d.a.b0.a.z
import d.j.b.d.a.j0
import java.util.Objects

class NativeAdLoadAction(
    private val context: Context, private val adId: String, private val presenter: NativeAdPresenter,
    private val nativeAdOptions: NativeAdOptions
) : () -> Unit {

    override fun invoke() {
        c0.i(context, "context cannot be null")
        val adLoaderBuild = with(p(Objects.requireNonNull(x.f.b), context, adId, zzbnv()).d(context, false) as o0) {

            // Each setup step catches RemoteException and only logs it, so a failed step leaves
            // that part unset while the build continues.
            try {
                zzk(zzbrk(NativeAdLoadListener(presenter)))
            } catch (e: RemoteException) {
                zzbzt.zzk("Failed to add google native ad listener", e)
            }

            try {
                zzl(v3(presenter.adListener))
            } catch (e: RemoteException) {
                zzbzt.zzk("Failed to set AdListener.", e)
            }

            try {
                with(nativeAdOptions) {
                    zzo(
                        zzbee(
                            4, a, -1, c, d,
                            e?.run { zzfl(this) }, f, b, h, g
                        )
                    )
                }
            } catch (e: RemoteException) {
                zzbzt.zzk("Failed to specify native ad options", e)
            }

            try {
                // If building fails, a fallback AdLoader is returned, so the load below always has
                // a loader to use.
                AdLoader(context, zze(), c4.a)
            } catch (e: RemoteException) {
                zzbzt.zzh("Failed to build AdLoader.", e)
                AdLoader(context, f3(g3()), c4.a)
            }
        }

        with(adLoaderBuild) {
            val adRequest = q2().run {
                d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                r2(this)
            }

            val zzb = b
            zzbbk.zza(zzb)
            // When both checks are true the load is handed to zzbzi.zzb through j0 and invoke
            // returns; otherwise it runs on the calling thread below.
            if (zzbdb.zzc.zze() as Boolean) {
                if (z.d.c.zzb(zzbbk.zzjG) as Boolean) {
                    zzbzi.zzb.execute(j0(this, adRequest))
                    return
                }
            }
            try {
                // A RemoteException here is only logged and never reaches presenter.loadListener
                // from this method.
                c.zzg(a.a(b, adRequest))
            } catch (e: RemoteException) {
                zzbzt.zzh("Failed to load ad.", e)
            }
        }
    }
}
