/*
 * Binds the views of the OrderEvaluationActivity2 screen to its fields, and unbinds them again.
 * inject looks up each id in the source with Butter Knife's finder, which fails instead of
 * returning null when a view is missing. It then casts the view to the field's declared type and
 * stores it on the target. reset sets every one of those same fields back to null, so the two
 * methods must cover the same field list: any field added to inject needs a matching line in
 * reset.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class OrderEvaluationActivity2$$ViewInjector<T extends OrderEvaluationActivity2> implements ButterKnife.Injector<T> {

    /**
     * Each pair of lines handles one field: the id is resolved against source, and the quoted text
     * names the field in any error. Because the lookups run in sequence, a failure on one id
     * leaves every field after it unassigned.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView throws if the found view cannot be assigned to the declared type of tv_car_no,
        // again naming the field in the error.
        view = finder.findRequiredView(source, R.id.tv_car_no, "field 'tv_car_no'");
        target.tv_car_no = finder.castView(view, R.id.tv_car_no, "field 'tv_car_no'");
        // rb_rating_s is bound here and rb_rating_b near the end. Each is a required view, so a
        // layout missing either one fails the whole injection.
        view = finder.findRequiredView(source, R.id.rb_rating_s, "field 'rb_rating_s'");
        target.rb_rating_s = finder.castView(view, R.id.rb_rating_s, "field 'rb_rating_s'");
        view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tv_need_pay'");
        target.tv_need_pay = finder.castView(view, R.id.tv_need_pay, "field 'tv_need_pay'");
        view = finder.findRequiredView(source, R.id.layout_confirm, "field 'layout_confirm'");
        target.layout_confirm = finder.castView(view, R.id.layout_confirm, "field 'layout_confirm'");
        view = finder.findRequiredView(source, R.id.layout_cost_detail, "field 'layout_cost_detail'");
        target.layout_cost_detail = finder.castView(view, R.id.layout_cost_detail, "field 'layout_cost_detail'");
        // The id contentview maps to the differently cased field contentView, and the error text
        // uses the field name, not the id.
        view = finder.findRequiredView(source, R.id.contentview, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.contentview, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.listview_pay, "field 'listview_pay'");
        target.listview_pay = finder.castView(view, R.id.listview_pay, "field 'listview_pay'");
        view = finder.findRequiredView(source, R.id.btn_coupon, "field 'btn_coupon'");
        target.btn_coupon = finder.castView(view, R.id.btn_coupon, "field 'btn_coupon'");
        view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
        target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
        view = finder.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate'");
        target.layout_evaluate = finder.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'");
        view = finder.findRequiredView(source, R.id.layout_anonymous, "field 'layout_anonymous'");
        target.layout_anonymous = finder.castView(view, R.id.layout_anonymous, "field 'layout_anonymous'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
        target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        view = finder.findRequiredView(source, R.id.tv_cost_detail, "field 'tv_cost_detail'");
        target.tv_cost_detail = finder.castView(view, R.id.tv_cost_detail, "field 'tv_cost_detail'");
        view = finder.findRequiredView(source, R.id.layout_hint_paytype, "field 'layout_hint_paytype'");
        target.layout_hint_paytype = finder.castView(view, R.id.layout_hint_paytype, "field 'layout_hint_paytype'");
        // test and pop_background are stored as plain View, so no cast is made and any view type
        // under these ids is accepted.
        view = finder.findRequiredView(source, R.id.test, "field 'test'");
        target.test = view;
        view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
        target.pop_background = view;
        view = finder.findRequiredView(source, R.id.tv_hint_paytype, "field 'tv_hint_paytype'");
        target.tv_hint_paytype = finder.castView(view, R.id.tv_hint_paytype, "field 'tv_hint_paytype'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        view = finder.findRequiredView(source, R.id.text_offline_payment, "field 'text_offline_payment'");
        target.text_offline_payment = finder.castView(view, R.id.text_offline_payment, "field 'text_offline_payment'");
        // Here the id lv_paydetail differs from the field listview_paydetail, so renaming the
        // field means updating both this pair and the matching line in reset.
        view = finder.findRequiredView(source, R.id.lv_paydetail, "field 'listview_paydetail'");
        target.listview_paydetail = finder.castView(view, R.id.lv_paydetail, "field 'listview_paydetail'");
        view = finder.findRequiredView(source, R.id.dragLayout, "field 'dragLayout'");
        target.dragLayout = finder.castView(view, R.id.dragLayout, "field 'dragLayout'");
        view = finder.findRequiredView(source, R.id.tv_rating, "field 'tv_rating'");
        target.tv_rating = finder.castView(view, R.id.tv_rating, "field 'tv_rating'");
        // et_message and et_message2 are separate fields bound from separate ids, and both must
        // exist in the layout.
        view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
        target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
        view = finder.findRequiredView(source, R.id.include_wait, "field 'include_wait'");
        target.include_wait = finder.castView(view, R.id.include_wait, "field 'include_wait'");
        view = finder.findRequiredView(source, R.id.ib_sj, "field 'ib_sj'");
        target.ib_sj = finder.castView(view, R.id.ib_sj, "field 'ib_sj'");
        view = finder.findRequiredView(source, R.id.layout_payway, "field 'layout_payway'");
        target.layout_payway = finder.castView(view, R.id.layout_payway, "field 'layout_payway'");
        view = finder.findRequiredView(source, R.id.et_message2, "field 'et_message2'");
        target.et_message2 = finder.castView(view, R.id.et_message2, "field 'et_message2'");
        view = finder.findRequiredView(source, R.id.rb_rating_b, "field 'rb_rating_b'");
        target.rb_rating_b = finder.castView(view, R.id.rb_rating_b, "field 'rb_rating_b'");
        view = finder.findRequiredView(source, R.id.tv_drivername, "field 'tv_drivername'");
        target.tv_drivername = finder.castView(view, R.id.tv_drivername, "field 'tv_drivername'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
        target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
        // The field layout_cost is filled from the id include_cost, another place where the id and
        // field names differ.
        view = finder.findRequiredView(source, R.id.include_cost, "field 'layout_cost'");
        target.layout_cost = finder.castView(view, R.id.include_cost, "field 'layout_cost'");
    }

    /**
     * Drops every reference taken by inject, in the same order, so the target no longer holds the
     * views after unbinding. It does not touch the views themselves.
     */
    @Override
    public void reset(T target) {
        target.tv_car_no = null;
        target.rb_rating_s = null;
        target.tv_need_pay = null;
        target.layout_confirm = null;
        target.layout_cost_detail = null;
        target.contentView = null;
        target.listview_pay = null;
        target.btn_coupon = null;
        target.layout_main = null;
        target.layout_evaluate = null;
        target.layout_anonymous = null;
        target.tv_confirm = null;
        target.tv_cost_detail = null;
        target.layout_hint_paytype = null;
        // test and pop_background are nulled like the cast fields, because reset works only on the
        // field references.
        target.test = null;
        target.pop_background = null;
        target.tv_hint_paytype = null;
        target.btn_confirm = null;
        target.text_offline_payment = null;
        target.listview_paydetail = null;
        target.dragLayout = null;
        target.tv_rating = null;
        target.et_message = null;
        target.include_wait = null;
        target.ib_sj = null;
        target.layout_payway = null;
        target.et_message2 = null;
        target.rb_rating_b = null;
        target.tv_drivername = null;
        target.tv_pay = null;
        target.layout_cost = null;
    }
}
