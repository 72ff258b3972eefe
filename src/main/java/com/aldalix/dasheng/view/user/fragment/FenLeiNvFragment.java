/*
 * Inherits all behavior from FenLeiNanFragment and overrides only coverList, which here returns
 * the Single produced by RemoteRepository's getBookCoverList().
 */
package com.aldalix.dasheng.view.user.fragment;

import com.aldalix.dasheng.bean.BookCityBookCoverPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.Single;

/**
 * @Des 女生分类对应分类的书库Fragment：与男生分类相同，只是书库换成女生分类（channel_type=2）
 * @ClassName FenLeiNvFragment
 */
public class FenLeiNvFragment extends FenLeiNanFragment {

    @Override
    protected Single<BookCityBookCoverPackage> coverList() {
        return RemoteRepository.getInstance().getBookCoverList();
    }
}
