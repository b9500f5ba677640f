/*
 * Keeps the four views found in onCreate and recalculates whenever the weight, the height or the
 * unit choice changes. calculateBmi parses both fields and clears the result on bad input.
 * Otherwise it formats the value from a calculator chosen by the unit button.
 */
package com.velnevio.mydefaultpname.bmi

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.chat.EditTextWatcher
import app.helpers.AppCallbacks
import app.math.BodyMassIndexClickListener
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity

/**
 * A body mass index calculator: weight and height in kilograms and centimetres, or in pounds and
 * inches; the index is worked out again on every change. The chart button shows the BMI chart.
 */
class BodyMassIndexActivity : BaseConferenceActivity() {

    private lateinit var weight: EditText
    private lateinit var height: EditText
    private lateinit var units: RadioGroup
    private lateinit var result: TextView

    /**
     * Left empty, so this screen sets up none of what BaseConferenceActivity's setup would
     * otherwise add.
     */
    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bmi)
        weight = findViewById(R.id.bmi_weight)!!
        height = findViewById(R.id.bmi_height)!!
        units = findViewById(R.id.bmi_units)!!
        result = findViewById(R.id.bmi_result)!!
        weight.addTextChangedListener(EditTextWatcher(this, 10))
        height.addTextChangedListener(EditTextWatcher(this, 10))
        units.setOnCheckedChangeListener { _, _ -> calculateBmi() }
        findViewById<TextView>(R.id.bmi_chart)!!.setOnClickListener(BodyMassIndexClickListener(this))
    }

    fun calculateBmi() {
        val w = weight.text.toString().toDoubleOrNull()
        val h = height.text.toString().toDoubleOrNull()
        if (w == null || h == null || w <= 0.0 || h <= 0.0) {
            result.text = ""
            return
        }
        // Calculator 0 takes kilograms and centimetres, 1 pounds and inches.
        val calculator = AppCallbacks.createBmiCalculator(if (units.checkedRadioButtonId == R.id.bmi_imperial) 1 else 0)
        // The unit choice was read just above: with no button checked the id is not bmi_imperial,
        // so the metric calculator is used.
        result.text = getString(R.string.bmi_result, calculator.apply(w, h))
    }
}
